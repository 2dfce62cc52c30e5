/*
 * Builds a FiatAccountAvailability from a JSON object by copying the optional "deposit" and
 * "withdrawal" strings into its builder. Each field is read in its own try block, so a missing or
 * unreadable value leaves that builder field unset while the other is still read. A failure
 * outside those blocks, such as input that is not an object, is reported and makes the whole
 * result null.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.FiatAccountAvailability;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FiatAccountAvailabilityDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountAvailability(json, typeOfT, context);
    }

    public FiatAccountAvailability parseFiatAccountAvailability(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsJsonObject throws IllegalStateException for a non-object element, and the outer
            // catch reports it before returning null.
            JsonObject object = json.getAsJsonObject();
            FiatAccountAvailability.Builder builder = FiatAccountAvailability.builder();

            if (object.has("deposit")) {
                try {
                    // getAsString also turns numbers and booleans into text. A value with no
                    // string form throws and is skipped here without a report.
                    builder.deposit(object.get("deposit").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("withdrawal")) {
                try {
                    builder.withdrawal(object.get("withdrawal").getAsString());
                } catch (Exception e) {
                }
            }

            return builder.build();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
