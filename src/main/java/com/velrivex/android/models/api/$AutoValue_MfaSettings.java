/*
 * Converts MfaSettings to and from a JSON object with a single "min" member holding an
 * MfaSettings.MfaSetting, delegating that member to Gson's adapter for the nested type. read
 * starts from the default set through setDefaultMin, so a missing or null "min" yields that
 * default, and unknown members are skipped. Writing a non-null value emits "min".
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_MfaSettings
    extends $$AutoValue_MfaSettings {

  $AutoValue_MfaSettings(
      final MfaSettings.MfaSetting min) {
    super(min);
  }

  public static final class GsonTypeAdapter
      extends TypeAdapter<MfaSettings> {

    private final TypeAdapter<MfaSettings.MfaSetting> minAdapter;
    /**
     * Null until setDefaultMin is called; then used for any object lacking a non-null "min".
     */
    private MfaSettings.MfaSetting defaultMin = null;

    public GsonTypeAdapter(final Gson gson) {
      minAdapter = gson.getAdapter(MfaSettings.MfaSetting.class);
    }

    public GsonTypeAdapter setDefaultMin(final MfaSettings.MfaSetting defaultValue) {
      this.defaultMin = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter jsonWriter, final MfaSettings object)
        throws IOException {
      // A null MfaSettings is written as JSON null and read back as null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("min");
      minAdapter.write(jsonWriter, object.min());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MfaSettings read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      MfaSettings.MfaSetting min = defaultMin;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A null "min" is consumed without assignment, so {"min":null} gives defaultMin.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "min":
            min = minAdapter.read(jsonReader);
            break;
          default:
            // Any other name has its value skipped, keeping the reader aligned for the next name.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_MfaSettings(min);
    }
  }
}
