/*
 * Decodes an account's fee pair, a JSON object whose "deposit" and "withdrawal" entries are each
 * passed through context.deserialize to the adapter Gson uses for FiatAccount.FiatAccountFee. A
 * failure in one entry is dropped so the other can still be set. Non-object input is reported and
 * gives null.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FiatAccountFeesDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountFees(json, typeOfT, context);
    }

    public FiatAccount.FiatAccountFees parseFiatAccountFees(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject object = json.getAsJsonObject();
            FiatAccount.FiatAccountFees.Builder builder = FiatAccount.FiatAccountFees.builder();

            if (object.has("deposit")) {
                try {
                    // deposit and withdrawal are decoded independently with the same target class,
                    // so both entries share one fee format.
                    builder.deposit(context.deserialize(object.get("deposit"), FiatAccount.FiatAccountFee.class));
                } catch (Exception e) {
                }
            }

            if (object.has("withdrawal")) {
                try {
                    builder.withdrawal(context.deserialize(object.get("withdrawal"), FiatAccount.FiatAccountFee.class));
                } catch (Exception e) {
                }
            }

            // If neither key is present, a fees object is still built with neither side set.
            return builder.build();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
