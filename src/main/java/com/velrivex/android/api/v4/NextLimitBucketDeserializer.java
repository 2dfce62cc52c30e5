/*
 * Converts NextLimitBucket values to and from their JSON string codes for Gson, handling both
 * directions in one class. Reading maps "dob_ssn4" and "fiat_account" to their constants and any
 * other string to UNKNOWN. Writing does the reverse and emits JSON null for any other value.
 */
package com.velrivex.android.api.v4;

import android.text.TextUtils;

import com.velrivex.android.api.v4.models.NextLimitBucket;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NextLimitBucketDeserializer implements JsonDeserializer<NextLimitBucket>, JsonSerializer<NextLimitBucket> {
    @Override
    public NextLimitBucket deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Delegates to parseBucket, which is public and can also be called directly.
        return parseBucket(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(NextLimitBucket src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeBucket(src, typeOfSrc, context);
    }

    public NextLimitBucket parseBucket(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // An empty string gives UNKNOWN.
            if (TextUtils.isEmpty(json.getAsString())) {
                return NextLimitBucket.UNKNOWN;
            }
            switch (json.getAsString()) {
                case "dob_ssn4":
                    return NextLimitBucket.DOB_SSN4;
                case "fiat_account":
                    return NextLimitBucket.FIAT_ACCOUNT;
                default:
                    return NextLimitBucket.UNKNOWN;
            }

        }
        catch (Exception ex) {
            ErrorReporter.report(ex);
            return null;
        }
    }

    public JsonElement serializeBucket(NextLimitBucket foo, Type typeOfSrc, JsonSerializationContext context) {
        // Null is folded into UNKNOWN, which the default branch writes as JSON null.
        if (foo == null) {
            foo = NextLimitBucket.UNKNOWN;
        }

        switch (foo) {
            case DOB_SSN4:
                return new JsonPrimitive("dob_ssn4");
            case FIAT_ACCOUNT:
                return new JsonPrimitive("fiat_account");
            default:
                return JsonNull.INSTANCE;
        }
    }
}
