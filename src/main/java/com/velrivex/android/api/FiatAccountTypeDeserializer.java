/*
 * Converts FiatAccountType between the enum and its JSON string form. parseFiatAccountType
 * compares the element's text against six fixed strings, including the underscored "eu_bank" and
 * "uk_bank", and returns null for anything else. Only an element with no string form is reported.
 * serializeFiatAccountType lowercases the constant's toString, so a constant whose toString is
 * "EU_BANK" becomes "eu_bank" and reads back to EU_BANK.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FiatAccountTypeDeserializer implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountType(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeFiatAccountType((FiatAccountType) src, typeOfSrc, context);
    }

    public FiatAccountType parseFiatAccountType(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString turns a JSON number such as 1 into the text "1", which matches no case,
            // so it yields null without a report.
            switch (json.getAsString()) {
                case "checking":
                    return FiatAccountType.CHECKING;
                case "savings":
                    return FiatAccountType.SAVINGS;
                case "credit":
                    return FiatAccountType.CREDIT;
                case "debit":
                    return FiatAccountType.DEBIT;
                case "eu_bank":
                    return FiatAccountType.EU_BANK;
                case "uk_bank":
                    return FiatAccountType.UK_BANK;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // Shared exit for unmatched strings and reported exceptions.
        return null;
    }

    public JsonElement serializeFiatAccountType(FiatAccountType src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses toString rather than name(), so the output matches the parse table only when
        // toString gives the upper-case form of one of the six strings.
        return new JsonPrimitive(src.toString().toLowerCase());
    }
}
