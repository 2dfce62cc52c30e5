/*
 * Converts FacebookIdentity values to and from JSON objects holding a string id and a nested
 * avatar. The nested avatar is handled by whatever adapter Gson supplies for Profile.Avatar, so
 * its shape is decided there. read starts both properties at their defaults, applies any id or
 * avatar keys present, skips all other keys, and builds an AutoValue_FacebookIdentity.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FacebookIdentity extends $$AutoValue_FacebookIdentity {
  $AutoValue_FacebookIdentity(
      String id,
      Profile.Avatar avatar) {
    super(id, avatar);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FacebookIdentity> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Profile.Avatar> avatarAdapter;
    private String defaultId = null;
    private Profile.Avatar defaultAvatar = null;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      // Serialization of the nested avatar object is delegated entirely to Gson's Profile.Avatar
      // adapter.
      this.avatarAdapter = gson.getAdapter(Profile.Avatar.class);
    }

    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    /**
     * Returns this for chaining; the stored avatar is used as is for every later read that lacks
     * an avatar value.
     */
    public GsonTypeAdapter setDefaultAvatar(Profile.Avatar defaultAvatar) {
      this.defaultAvatar = defaultAvatar;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, FacebookIdentity object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("avatar");
      avatarAdapter.write(jsonWriter, object.avatar());
      jsonWriter.endObject();
    }

    @Override
    public FacebookIdentity read(JsonReader jsonReader) throws IOException {
      // A top-level null is consumed and returned as null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String id = this.defaultId;
      Profile.Avatar avatar = this.defaultAvatar;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // {"avatar":null} leaves avatar at defaultAvatar rather than passing the null to the
        // avatar adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            continue;
          }
          case "avatar": {
            avatar = avatarAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unrecognized keys have their entire value skipped, so extra profile fields do not
            // disturb parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_FacebookIdentity(
          id,
          avatar);
    }
  }
}
