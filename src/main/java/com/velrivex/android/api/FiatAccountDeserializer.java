/*
 * Maps a fiat account JSON object onto FiatAccount.Builder field by field. Each key is checked
 * with has() and read in its own try block, so one bad value drops only that field. Strings, ints
 * and booleans are read directly from the element. accountType, currency, state, fees,
 * fundsAvailability and actions are handed back to Gson through context.deserialize, which uses
 * whatever adapter Gson has for that class. A top-level failure, such as non-object input or an
 * exception from build(), is reported and gives null.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountAvailability;
import com.velrivex.android.models.api.FiatAccountState;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FiatAccountDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseFiatAccount(json, typeOfT, context);
    }

    public FiatAccount parseFiatAccount(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A non-object element throws here, and the outer catch turns that into a reported
            // null.
            JsonObject object = json.getAsJsonObject();
            FiatAccount.Builder builder = FiatAccount.builder();

            if (object.has("accountType")) {
                try {
                    // A null result from context.deserialize is passed to the builder as is. Only
                    // a thrown exception skips the field.
                    builder.accountType(context.deserialize(object.get("accountType"), FiatAccountType.class));
                } catch (Exception e) {
                }
            }

            if (object.has("currency")) {
                try {
                    builder.currency(context.deserialize(object.get("currency"), Currency.class));
                } catch (Exception e) {
                }
            }

            if (object.has("description")) {
                try {
                    builder.description(object.get("description").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("id")) {
                try {
                    builder.id(object.get("id").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("state")) {
                try {
                    builder.state(context.deserialize(object.get("state"), FiatAccountState.class));
                } catch (Exception e) {
                }
            }

            if (object.has("verificationAttemptsRemaining")) {
                try {
                    // getAsInt parses a string primitive as a number, so "3" gives 3. A string
                    // such as "abc" throws NumberFormatException and leaves the field unset.
                    builder.verificationAttemptsRemaining(object.get("verificationAttemptsRemaining").getAsInt());
                } catch (Exception e) {
                }
            }

            if (object.has("instantAccessApproved")) {
                try {
                    // For a string primitive, getAsBoolean uses Boolean.parseBoolean, so "TRUE"
                    // gives true and any other string gives false rather than failing. The same
                    // applies to the other boolean fields below.
                    builder.instantAccessApproved(object.get("instantAccessApproved").getAsBoolean());
                } catch (Exception e) {
                }
            }

            if (object.has("plaidAccessRevoked")) {
                try {
                    builder.plaidAccessRevoked(object.get("plaidAccessRevoked").getAsBoolean());
                } catch (Exception e) {
                }
            }

            if (object.has("fees")) {
                try {
                    // fees is a nested object holding deposit and withdrawal fee entries, decoded
                    // by the adapter Gson has for FiatAccountFees.
                    builder.fees(context.deserialize(object.get("fees"), FiatAccount.FiatAccountFees.class));
                } catch (Exception e) {
                }
            }

            if (object.has("institutionType")) {
                try {
                    builder.institutionType(object.get("institutionType").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("plaidAccountId")) {
                try {
                    builder.plaidAccountId(object.get("plaidAccountId").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("fundsAvailability")) {
                try {
                    builder.fundsAvailability(context.deserialize(object.get("fundsAvailability"), FiatAccountAvailability.class));
                } catch (Exception e) {
                }
            }

            if (object.has("isDefault")) {
                try {
                    builder.isDefault(object.get("isDefault").getAsBoolean());
                } catch (Exception e) {
                }
            }

            if (object.has("nickname")) {
                try {
                    builder.nickname(object.get("nickname").getAsString());
                } catch (Exception e) {
                }
            }

            if (object.has("actions")) {
                try {
                    builder.actions(context.deserialize(object.get("actions"), FiatAccount.Actions.class));
                } catch (Exception e) {
                }
            }

            // Keys not read above are ignored. A key absent from the object leaves the builder's
            // own default for that field.
            return builder.build();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
