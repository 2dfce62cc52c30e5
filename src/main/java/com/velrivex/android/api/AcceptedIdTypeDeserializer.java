/*
 * Turns a JSON value into an AcceptedIdType for Gson. deserialize simply delegates to
 * parseAcceptedIdType, which maps the exact strings ID_CARD, PASSPORT and DRIVING_LICENSE to their
 * constants and gives null for every other input.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.IdvCountry.AcceptedIdType;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AcceptedIdTypeDeserializer implements com.google.gson.JsonDeserializer<AcceptedIdType> {

    /** Deserializes JSON into an AcceptedIdType. */
    @Override
    public AcceptedIdType deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
        return parseAcceptedIdType(json, typeOfT, context);
    }

    /** Deserializes JSON into an AcceptedIdType; unknown values and errors give null. */
    public AcceptedIdType parseAcceptedIdType(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
        AcceptedIdType result;

        try {
            // Matching is exact and case-sensitive, so "passport" falls to the default branch and
            // yields null. getAsString throws for objects, arrays and JSON null.
            switch (json.getAsString()) {
                case "ID_CARD":
                    result = AcceptedIdType.ID_CARD;
                    break;
                case "PASSPORT":
                    result = AcceptedIdType.PASSPORT;
                    break;
                case "DRIVING_LICENSE":
                    result = AcceptedIdType.DRIVING_LICENSE;
                    break;
                default:
                    result = null;
            }
        } catch (Exception ex) {
            // Any exception, including JsonParseException, is reported and then turned into null
            // instead of reaching Gson.
            ErrorReporter.report(ex);
            result = null;
        }
        return result;
    }
}
