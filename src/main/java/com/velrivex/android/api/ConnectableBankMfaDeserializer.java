/*
 * Reads bank MFA challenge JSON that may arrive either as one object or as an array of objects,
 * and returns a list of ConnectableBankMfaChallenge whose elements are built through Gson's
 * deserialization context. Any failure is passed to ErrorReporter and turned into a null result
 * instead of an exception.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.ConnectableBankMfaChallenge;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConnectableBankMfaDeserializer implements JsonDeserializer {

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return parseChallenges(json, typeOfT, context);
  }

  public List<ConnectableBankMfaChallenge> parseChallenges(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    try {
      // A lone element is wrapped into an array before reading.
      if (json.isJsonObject()) {
        // Wrapping the lone object lets the loop below handle both shapes the same way, so a
        // single challenge gives a list of size one.
        JsonArray newJsonArray = new JsonArray();
        newJsonArray.add(json);
        json = newJsonArray;
      }

      // A JSON primitive is neither an object nor an array, so getAsJsonArray throws here and the
      // catch returns null.
      JsonArray challengeArray = json.getAsJsonArray();
      List<ConnectableBankMfaChallenge> result = new ArrayList<>();
      for (int i = 0; i < challengeArray.size(); i++) {
        // Each element goes back through context, so the challenge class is read by whatever
        // adapter Gson has for it. One bad element drops the whole list, not only that element.
        result.add((ConnectableBankMfaChallenge) context.deserialize(challengeArray.get(i),
            ConnectableBankMfaChallenge.class));
      }

      return result;
    } catch (Exception e) {
      // The catch covers every Exception, so a caller that expects a JsonParseException to
      // propagate gets null instead.
      ErrorReporter.report(e);
    }

    return null;
  }
}
