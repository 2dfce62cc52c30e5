/*
 * Turns a JSON value into a Currency by passing its string form to Currency.parse; any failure is
 * reported to ErrorReporter and gives null instead of an exception.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.Currency;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CurrencyDeserializer implements JsonDeserializer {

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return parseCurrency(json, typeOfT, context);
  }

  public Currency parseCurrency(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    try {
      // A JSON number is turned into its text and goes to Currency.parse like a string, while a
      // JSON object makes getAsString throw and ends in the catch.
      return Currency.parse(json.getAsString());
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    return null;
  }
}
