package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Deserializes an exchange rate object holding the "base" and "rate" amounts.
 */
public class StoryExchangeRateDeserializer implements com.google.gson.JsonDeserializer<ExchangeRate> {
    @Override
    public ExchangeRate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Deserialize a top-level exchange rate JSON (including base and rate) into ExchangeRate.
        try {
            // A non-object input makes getAsJsonObject throw. A missing "base" or "rate" key gives
            // a null element from obj.get.
            JsonObject obj = json.getAsJsonObject();
            // Both amounts are parsed through the context, so whatever adapter Gson has for Money
            // is used for each.
            return ExchangeRate.create(
                    (Money) context.deserialize(obj.get("base"), Money.class),
                    (Money) context.deserialize(obj.get("rate"), Money.class)
            );
        } catch (Exception e) {
            // Report the failure and leave the exchange rate out.
            ErrorReporter.report(e);
            // Any failure is reported and turned into null instead of a JsonParseException.
            // Callers must accept a null exchange rate.
            return null;
        }
    }
}
