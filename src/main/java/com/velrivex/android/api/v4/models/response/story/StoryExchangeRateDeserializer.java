package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;
import com.google.gson.i;
import com.google.gson.k;
import com.google.gson.m;

import java.lang.reflect.Type;

/**
 * Deserializes an exchange rate object holding the "base" and "rate" amounts.
 */
public class StoryExchangeRateDeserializer implements com.google.gson.j<ExchangeRate> {
    @Override
    public ExchangeRate deserialize(k json, Type typeOfT, i context) throws JsonParseException {
        // Deserialize a top-level exchange rate JSON (including base and rate) into ExchangeRate.
        try {
            m obj = json.m();
            return ExchangeRate.create(
                    (Money) context.a(obj.b("base"), Money.class),
                    (Money) context.a(obj.b("rate"), Money.class)
            );
        } catch (Exception e) {
            // Report the failure and leave the exchange rate out.
            ErrorReporter.report(e);
            return null;
        }
    }
}
