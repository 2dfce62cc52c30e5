/*
 * Reads a single fee object into FiatAccount.FiatAccountFee, using only its "variableFee" key. The
 * value goes through getAsBigDecimal, so its decimal digits are kept exactly. A value that does
 * not parse is skipped and the fee is still built. Non-object input is reported and returns null.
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

public class FiatAccountFeeDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccountFee(json, typeOfT, context);
    }

    public FiatAccount.FiatAccountFee parseFiatAccountFee(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject object = json.getAsJsonObject();
            FiatAccount.FiatAccountFee.Builder builder = FiatAccount.FiatAccountFee.builder();

            if (object.has("variableFee")) {
                try {
                    // getAsBigDecimal accepts a number or a numeric string, so 0.015 and "0.015"
                    // both give BigDecimal 0.015. A string like "1%" throws NumberFormatException
                    // and leaves variableFee unset.
                    builder.variableFee(object.get("variableFee").getAsBigDecimal());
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
