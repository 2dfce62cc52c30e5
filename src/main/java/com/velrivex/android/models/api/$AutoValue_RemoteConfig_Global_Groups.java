/*
 * Reads and writes a Groups value as a JSON object holding one integer, max_members. The nested
 * GsonTypeAdapter does the conversion, and the abstract class only forwards maxMembers to its
 * superclass.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_RemoteConfig_Global_Groups extends $$AutoValue_RemoteConfig_Global_Groups {

  $AutoValue_RemoteConfig_Global_Groups(
      int maxMembers) {
    super(maxMembers);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global.Groups> {
    private final TypeAdapter<Integer> maxMembersAdapter;
    /**
     * This is the value read returns when max_members is missing or null. It is 0 unless
     * setDefaultMaxMembers changed it before the read.
     */
    private int defaultMaxMembers = 0;

    public GsonTypeAdapter(Gson gson) {
      this.maxMembersAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, RemoteConfig.Global.Groups object)
        throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("max_members");
      maxMembersAdapter.write(jsonWriter, object.maxMembers());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Global.Groups read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      int maxMembers = defaultMaxMembers;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is skipped before the switch, so the Integer read below is never null when
        // it is unboxed into the int.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "max_members": {
            // A value that is not a number, or does not fit an int, makes the Integer adapter
            // throw instead of clamping.
            maxMembers = maxMembersAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Global_Groups(maxMembers);
    }

    public GsonTypeAdapter setDefaultMaxMembers(int maxMembers) {
      this.defaultMaxMembers = maxMembers;
      return this;
    }
  }
}
