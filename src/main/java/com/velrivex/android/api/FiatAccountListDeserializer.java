/*
 * Turns a JSON array into a List of FiatAccount by asking the Gson context to decode each element
 * as FiatAccount. Elements are processed in array order, and the list keeps that order. Input that
 * is not an array is reported and gives null instead of a list.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FiatAccountListDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountList(json, typeOfT, context);
    }

    public List<FiatAccount> parseFiatAccountList(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonArray array = json.getAsJsonArray();
            List<FiatAccount> list = new ArrayList<>();

            // An empty array produces an empty list, not null.
            for (JsonElement e : array) {
                // Only JsonParseException is caught per element, so that element is left out and
                // the rest are kept. Any other exception escapes to the outer catch and discards
                // the whole list.
                try {
                    FiatAccount fiatAccount = context.deserialize(e, FiatAccount.class);
                    // If the FiatAccount adapter returns null instead of throwing, that null is
                    // still added to the list.
                    list.add(fiatAccount);
                } catch (JsonParseException parseException) {
                }
            }

            return list;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
