/*
 * Maps a spend story's activity method between its JSON string and the SpendStory.ActivityMethod
 * enum, acting as a Gson type adapter in both directions. Reading turns "email", "phone" and
 * "address" into EMAIL, PHONE and BTC, and any other string into UNKNOWN. Writing produces the
 * same three strings and "unknown" for UNKNOWN.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ActivityMethodDeserializer implements JsonDeserializer<SpendStory.ActivityMethod>, JsonSerializer<SpendStory.ActivityMethod> {
  @Override
  public SpendStory.ActivityMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
      context) throws JsonParseException {
    // If the element cannot be read as a string, for example a JSON object or array, the exception
    // is reported and the method returns null instead of throwing JsonParseException.
    try {
      switch (json.getAsString()) {
        case "email":
          return SpendStory.ActivityMethod.EMAIL;
        case "phone":
          return SpendStory.ActivityMethod.PHONE;
        case "address":
          // The JSON name "address" pairs with BTC here and again in serialize, so both switches
          // must change together for a value to survive a round trip.
          return SpendStory.ActivityMethod.BTC;
        default:
          return SpendStory.ActivityMethod.UNKNOWN;
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
      return null;
    }
  }

  @Override
  public JsonElement serialize(SpendStory.ActivityMethod src, Type typeOfSrc, JsonSerializationContext
      context) {
    String stringSrc;
    // src must be non-null, because switching on a null enum throws NullPointerException.
    switch (src) {
      case EMAIL:
        stringSrc = "email";
        break;
      case PHONE:
        stringSrc = "phone";
        break;
      case BTC:
        stringSrc = "address";
        break;
      // UNKNOWN is written as "unknown", which deserialize sends back to UNKNOWN through its
      // default branch.
      case UNKNOWN:
      default:
        stringSrc = "unknown";
        break;
    }
    return new JsonPrimitive(stringSrc);
  }
}
