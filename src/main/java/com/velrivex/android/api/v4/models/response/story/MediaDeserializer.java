/*
 * Parses a media JSON object into Media by hand, reporting and swallowing any failure so that a
 * malformed entry yields null instead of aborting the surrounding parse.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MediaDeserializer
  implements JsonDeserializer<Media>
{
  public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    throws JsonParseException
  {
    // This conversion sits outside the try, so a non-object element throws to the caller instead
    // of being reported.
    JsonObject obj = json.getAsJsonObject();
    try
    {
      Media.Builder out = Media.builder();

      // id, 200, 500 and 1000 are read unconditionally. If a key is missing, get returns null and
      // the following getAsString throws, which lands in the catch.
      out.id(obj.get("id").getAsString());
      if (obj.has("100")) {
        out.size100(obj.get("100").getAsString());
      }
      out.size200(obj.get("200").getAsString());
      out.size500(obj.get("500").getAsString());
      out.size1000(obj.get("1000").getAsString());
      if (obj.has("original")) {
        out.sizeOriginal(obj.get("original").getAsString());
      }
      if (obj.has("stills")) {
        JsonObject stillsObj = obj.get("stills").getAsJsonObject();
        Media.Stills.Builder stills = Media.Stills.builder();
        // Once a stills object is present, all five of its keys are required, including original,
        // unlike the top-level original.
        stills.size100(stillsObj.get("100").getAsString());
        stills.size200(stillsObj.get("200").getAsString());
        stills.size500(stillsObj.get("500").getAsString());
        stills.size1000(stillsObj.get("1000").getAsString());
        stills.sizeOriginal(stillsObj.get("original").getAsString());
        out.stills(stills.build());
      }
      return out.build();
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    return null;
  }
}
