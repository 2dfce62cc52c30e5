/*
 * Converts EmailIdentity values to and from JSON objects. The adapter keeps one delegate adapter
 * and one default per property, and read starts from those defaults before applying the keys it
 * finds. The value property travels under the JSON key email, while id, isPrimary and isVerified
 * keep their own names. read passes the four results to the AutoValue_EmailIdentity constructor.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_EmailIdentity extends $$AutoValue_EmailIdentity {
  $AutoValue_EmailIdentity(
      String id,
      boolean isPrimary,
      boolean isVerified,
      String value) {
    super(id, isPrimary, isVerified, value);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<EmailIdentity> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Boolean> isPrimaryAdapter;
    private final TypeAdapter<Boolean> isVerifiedAdapter;
    private final TypeAdapter<String> valueAdapter;
    private String defaultId = null;
    /**
     * Both flags default to false, so {"isPrimary":null} or a missing isPrimary key yields false.
     */
    private boolean defaultIsPrimary = false;
    private boolean defaultIsVerified = false;
    private String defaultValue = null;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      // The flags are primitive booleans but use Boolean adapters, so each value is boxed on write
      // and unboxed on read.
      this.isPrimaryAdapter = gson.getAdapter(Boolean.class);
      this.isVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.valueAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    /**
     * Returns this for chaining; setting it to true makes every later read treat an absent
     * isPrimary key as primary.
     */
    public GsonTypeAdapter setDefaultIsPrimary(boolean defaultIsPrimary) {
      this.defaultIsPrimary = defaultIsPrimary;
      return this;
    }

    public GsonTypeAdapter setDefaultIsVerified(boolean defaultIsVerified) {
      this.defaultIsVerified = defaultIsVerified;
      return this;
    }

    public GsonTypeAdapter setDefaultValue(String defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, EmailIdentity object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("isPrimary");
      isPrimaryAdapter.write(jsonWriter, object.isPrimary());
      jsonWriter.name("isVerified");
      isVerifiedAdapter.write(jsonWriter, object.isVerified());
      // The accessor is value(), but the key is email; read uses the same key, so the two stay
      // symmetric.
      jsonWriter.name("email");
      valueAdapter.write(jsonWriter, object.value());
      jsonWriter.endObject();
    }

    @Override
    public EmailIdentity read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String id = this.defaultId;
      boolean isPrimary = this.defaultIsPrimary;
      boolean isVerified = this.defaultIsVerified;
      String value = this.defaultValue;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and ignored, which also keeps a null Boolean from being unboxed
        // into a primitive flag.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            continue;
          }
          case "isPrimary": {
            // The Boolean from the adapter is unboxed here; null tokens never reach this point
            // because of the check above.
            isPrimary = isPrimaryAdapter.read(jsonReader);
            continue;
          }
          case "isVerified": {
            isVerified = isVerifiedAdapter.read(jsonReader);
            continue;
          }
          case "email": {
            value = valueAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped; a key named value is also unknown, since only email fills
          // value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_EmailIdentity(
          id,
          isPrimary,
          isVerified,
          value);
    }
  }
}
