/*
 * Maps FiatAccountState to and from the lowercase strings used in JSON. Reading compares the
 * element's exact text against nine known values. Writing lowercases the constant's toString, so a
 * constant whose toString is "VERIFIED" is written as "verified", which parseFiatAccountState maps
 * back to VERIFIED. An unknown string gives null without a report, while an element with no string
 * form is reported and also gives null.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.FiatAccountState;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FiatAccountStateDeserializer implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountState(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeFiatAccountState((FiatAccountState) src, typeOfSrc, context);
    }

    public FiatAccountState parseFiatAccountState(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Matching is case-sensitive. "Verified" or " verified" matches no case and falls
            // through to return null.
            switch (json.getAsString()) {
                case "unverified":
                    return FiatAccountState.UNVERIFIED;
                case "verifying":
                    return FiatAccountState.VERIFYING;
                case "verified":
                    return FiatAccountState.VERIFIED;
                case "suspended":
                    return FiatAccountState.SUSPENDED;
                case "failed":
                    return FiatAccountState.FAILED;
                case "denied":
                    return FiatAccountState.DENIED;
                case "deleted":
                    return FiatAccountState.DELETED;
                case "expired":
                    return FiatAccountState.EXPIRED;
                case "relink":
                    return FiatAccountState.RELINK;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // Reached both after a reported exception and after an unmatched string. Callers see null
        // in either case.
        return null;
    }

    public JsonElement serializeFiatAccountState(FiatAccountState src, Type typeOfSrc, JsonSerializationContext context) {
        // toLowerCase is the only transformation, so round-tripping works for constants whose
        // toString is the upper-case form of a string in the switch above.
        return new JsonPrimitive(src.toString().toLowerCase());
    }
}
