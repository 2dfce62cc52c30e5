/*
 * Converts a version pair of two integers, the current version and the minimum supported one, to
 * and from a JSON object keyed "current_version" and "minimum_supported_version". The nested
 * adapter writes both keys on every call. On reading, it starts from per-adapter default values,
 * overwrites them with the keys present and builds the value object from the result. Defaults are
 * instance state changed through chaining setters, so they must be set before the reads they
 * should affect.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Only forwards both values, in order, to its superclass; read builds the concrete subclass
 * instead.
 */
abstract class $AutoValue_RemoteConfig_Android_Version extends $$AutoValue_RemoteConfig_Android_Version {
  $AutoValue_RemoteConfig_Android_Version(
      final int currentVersion,
      final int minimumSupportedVersion) {
    super(currentVersion, minimumSupportedVersion);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Android.Version> {
    private final TypeAdapter<Integer> currentVersionAdapter;

    private final TypeAdapter<Integer> minimumSupportedVersionAdapter;

    /**
     * Used when "current_version" is absent or JSON null; a value below zero or above the minimum
     * is not rejected here.
     */
    private int defaultCurrentVersion = 0;

    private int defaultMinimumSupportedVersion = 0;

    public GsonTypeAdapter(final Gson gson) {
      this.currentVersionAdapter = gson.getAdapter(Integer.class);
      this.minimumSupportedVersionAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final RemoteConfig.Android.Version object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("current_version");
      currentVersionAdapter.write(jsonWriter, object.currentVersion());
      jsonWriter.name("minimum_supported_version");
      minimumSupportedVersionAdapter.write(jsonWriter, object.minimumSupportedVersion());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Android.Version read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults are copied at the start of each call, so a setter affects only reads that begin
      // after it.
      int currentVersion = defaultCurrentVersion;
      int minimumSupportedVersion = defaultMinimumSupportedVersion;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A null value is consumed and ignored, so the int keeps its default instead of failing on
        // unboxing; e.g. {"current_version": null, "minimum_supported_version": 3} with default 0
        // gives (0, 3).
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "current_version": {
            currentVersion = currentVersionAdapter.read(jsonReader);
            break;
          }
          case "minimum_supported_version": {
            minimumSupportedVersion = minimumSupportedVersionAdapter.read(jsonReader);
            break;
          }
          // Any key other than the two above is skipped whole, nested objects included, so extra
          // fields do not break parsing; a repeated key overwrites the earlier value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Android_Version(currentVersion, minimumSupportedVersion);
    }

    public GsonTypeAdapter setDefaultCurrentVersion(int object) {
      this.defaultCurrentVersion = object;
      return this;
    }

    public GsonTypeAdapter setDefaultMinimumSupportedVersion(int object) {
      this.defaultMinimumSupportedVersion = object;
      return this;
    }
  }
}
