/*
 * Converts a UniqueIds value, made of two strings, to and from a JSON object whose keys are the
 * literal names "0" and "1" rather than the field names. The nested GsonTypeAdapter writes
 * netswipeSecret under "0" and netverifySecret under "1", and read maps the same keys back. If a
 * key changes, both directions must change together. A missing or null key leaves its field at the
 * default, which is null unless set through the setDefault methods.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_RemoteConfig_Global_UniqueIds extends $$AutoValue_RemoteConfig_Global_UniqueIds {

  $AutoValue_RemoteConfig_Global_UniqueIds(
      String netswipeSecret,
      String netverifySecret) {
    super(netswipeSecret, netverifySecret);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global.UniqueIds> {
    private final TypeAdapter<String> netswipeSecretAdapter;
    private final TypeAdapter<String> netverifySecretAdapter;
    private String defaultNetswipeSecret = null;
    private String defaultNetverifySecret = null;

    public GsonTypeAdapter(Gson gson) {
      this.netswipeSecretAdapter = gson.getAdapter(String.class);
      this.netverifySecretAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, RemoteConfig.Global.UniqueIds object)
        throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Key "0" holds netswipeSecret, and read uses the same pairing. Swapping the keys here
      // without changing read would swap the two values on a round trip.
      jsonWriter.name("0");
      netswipeSecretAdapter.write(jsonWriter, object.netswipeSecret());
      jsonWriter.name("1");
      netverifySecretAdapter.write(jsonWriter, object.netverifySecret());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Global.UniqueIds read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String netswipeSecret = defaultNetswipeSecret;
      String netverifySecret = defaultNetverifySecret;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Only the exact strings "0" and "1" are matched. Any other key, such as "2", is skipped.
        switch (_name) {
          case "0": {
            netswipeSecret = netswipeSecretAdapter.read(jsonReader);
            break;
          }
          case "1": {
            netverifySecret = netverifySecretAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Global_UniqueIds(netswipeSecret, netverifySecret);
    }

    /**
     * Returns this for chaining. The stored default is used by every later read that finds no
     * usable value for key "0".
     */
    public GsonTypeAdapter setDefaultNetswipeSecret(String netswipeSecret) {
      this.defaultNetswipeSecret = netswipeSecret;
      return this;
    }

    public GsonTypeAdapter setDefaultNetverifySecret(String netverifySecret) {
      this.defaultNetverifySecret = netverifySecret;
      return this;
    }
  }
}
