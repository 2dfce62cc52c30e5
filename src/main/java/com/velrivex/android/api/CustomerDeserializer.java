package com.velrivex.android.api;

import com.velrivex.android.api.v4.models.NextLimit;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Feature;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.MfaSettings;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.models.api.ReferralEnrollment;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a Customer by hand from the account response, field by field. A key that is absent leaves
 * the Customer's default for that field untouched.
 */
public class CustomerDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseCustomer(json, typeOfT, context);
    }

    /**
     * Any exception escaping the steps below is reported and turns the whole result into null.
     * This includes a root that is not an object and a value of the wrong JSON type, so callers
     * must handle a null Customer.
     */
    public Customer parseCustomer(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject root = json.getAsJsonObject();
            Customer customer = new Customer();

            // The nested identities object takes precedence. The flat email field is read only
            // when identities is missing.
            if (root.has("identities")) {
                JsonObject identities = root.get("identities").getAsJsonObject();

                if (identities.has("email")) {
                    Type listOfEmails = new TypeToken<List<EmailIdentity>>() {
                    }.getType();
                    customer.emails = context.deserialize(identities.get("email"), listOfEmails);
                }

                if (identities.has("max")) {
                    JsonObject maxes = identities.get("max").getAsJsonObject();
                    if (maxes.has("email")) {
                        customer.maxEmails = maxes.get("email").getAsInt();
                    }
                }

                if (identities.has("facebook")) {
                    Type listOfFacebookId = new TypeToken<List<FacebookIdentity>>() {
                    }.getType();
                    customer.facebookIdentities =
                            context.deserialize(identities.get("facebook"), listOfFacebookId);
                }
            } else if (root.has("email")) {
                // The single flat email is marked primary only if isEmailVerified is present and
                // true. An absent flag counts as false.
                boolean isPrimary = root.has("isEmailVerified") && root.get("isEmailVerified").getAsBoolean();
                customer.emails = Collections.singletonList(
                        EmailIdentity.createPrimary(root.get("email").getAsString(), isPrimary)
                );
            }

            // After this point emails is never null, even when neither email form is in the
            // response.
            if (customer.emails == null) {
                customer.emails = Collections.emptyList();
            }

            // createDate is read as epoch milliseconds, so 1500 becomes 1.5 seconds after the
            // epoch.
            if (root.has("createDate")) {
                customer.createDate = new Date(root.get("createDate").getAsLong());
            }

            if (root.has("language")) {
                customer.language = root.get("language").getAsString();
            }

            if (root.has("mfaMechanism")) {
                customer.mfaMechanism = root.get("mfaMechanism").getAsInt();
            }

            if (root.has("accounts")) {
                customer.accounts = context.deserialize(root.get("accounts"), Account[].class);
            }

            if (root.has("limits")) {
                customer.limits = context.deserialize(root.get("limits"), Limits.class);
            }

            if (root.has("nextLimit")) {
                customer.nextLimit = context.deserialize(root.get("nextLimit"), NextLimit.class);
            }

            if (root.has("flags")) {
                Type mapOfFlags = new TypeToken<Map<String, Boolean>>() {
                }.getType();
                customer.flags = context.deserialize(root.get("flags"), mapOfFlags);
            }

            if (root.has("isEmailVerified")) {
                customer.isEmailVerified = root.get("isEmailVerified").getAsBoolean();
            }

            if (root.has("isPhoneVerified")) {
                customer.isPhoneVerified = root.get("isPhoneVerified").getAsBoolean();
            }


            if (root.has("hasPassword")) {
                customer.hasPassword = root.get("hasPassword").getAsBoolean();
            }

            if (root.has("fullName")) {
                customer.fullName = root.get("fullName").getAsString();
            }

            if (root.has("firstName")) {
                customer.firstName = root.get("firstName").getAsString();
            }

            if (root.has("lastName")) {
                customer.lastName = root.get("lastName").getAsString();
            }

            if (root.has("country")) {
                customer.country = root.get("country").getAsString();
            }

            if (root.has("customerState")) {
                customer.customerState = root.get("customerState").getAsString();
            }

            // Only the string "invest" sets the flag and other entries are ignored. A non-string
            // entry throws here and fails the whole parse.
            if (root.has("hasAccounts")) {
                JsonArray accounts = root.get("hasAccounts").getAsJsonArray();
                for (JsonElement element : accounts) {
                    if ("invest".equals(element.getAsString())) {
                        customer.hasInvestAccount = true;
                    }
                }
            }

            // A code that Currency.parse rejects is reported and left unset instead of failing the
            // customer.
            if (root.has("currencyCode")) {
                try {
                    customer.currency = Currency.parse(root.get("currencyCode").getAsString());
                } catch (IllegalArgumentException e) {
                    ErrorReporter.report(e);
                }
            }

            if (root.has("baseCurrencyCode")) {
                try {
                    customer.baseCurrencyCode = Currency.parse(root.get("baseCurrencyCode").getAsString());
                } catch (IllegalArgumentException e) {
                    ErrorReporter.report(e);
                }
            }

            if (root.has("mfa")) {
                customer.mfa = context.deserialize(root.get("mfa"), MfaSettings.class);
            }

            if (root.has("featureSwitches")) {
                // When featureSwitches is absent the field becomes an empty map rather than null.
                Type mapOfFeatureSwitches = new TypeToken<Map<String, Boolean>>() {}.getType();
                customer.majorFeatureSwitches = context.deserialize(root.get("featureSwitches"), mapOfFeatureSwitches);
            } else {
                customer.majorFeatureSwitches = new HashMap<>();
            }

            if (root.has("switches")) {
                JsonObject switches = root.getAsJsonObject("switches");
                // Each switch is written only when present, so a feature missing from the response
                // keeps whatever featureSwitches already held.
                if (switches.has("plaid")) {
                    customer.featureSwitches.put(Feature.PLAID, switches.get("plaid").getAsBoolean());
                }
                if (switches.has("multipleEmails")) {
                    customer.featureSwitches.put(Feature.MULTIPLE_EMAILS, switches.get("multipleEmails").getAsBoolean());
                }
                if (switches.has("shouldShowCaliforniaLegalDisclosure")) {
                    customer.featureSwitches.put(Feature.SHOW_CALI_LEGAL_DISCLOSURE, switches.get("shouldShowCaliforniaLegalDisclosure").getAsBoolean());
                }
            }

            if (root.has("avatar")) {
                customer.avatar = context.deserialize(root.get("avatar"), Profile.Avatar.class);
            }

            if (root.has("allowedCurrencies")) {
                Type listOfCurrencies = new TypeToken<List<Currency>>() {}.getType();
                // A list that cannot be converted is reported and leaves allowedCurrencies unset.
                try {
                    customer.allowedCurrencies = context.deserialize(root.get("allowedCurrencies"), listOfCurrencies);
                } catch (JsonParseException e) {
                    ErrorReporter.report(e);
                }
            }

            // This must stay after baseCurrencyCode is parsed. The base currency goes first and
            // the response set is appended without removing duplicates. For example, base X with
            // the set {X, Y} gives [X, X, Y].
            customer.transactableCurrencies = new ArrayList<>();
            if (customer.baseCurrencyCode != null) {
                customer.transactableCurrencies.add(customer.baseCurrencyCode);
            }

            if (root.has("transactableCurrencies")) {
                Type setOfCurrencies = new TypeToken<Set<Currency>>() {}.getType();
                Set<Currency> txCurrencies = context.deserialize(root.get("transactableCurrencies"), setOfCurrencies);
                if (txCurrencies != null) {
                    customer.transactableCurrencies.addAll(txCurrencies);
                }
            }

            if (root.has("profile")) {
                customer.profile = context.deserialize(root.get("profile"), Customer.CustomerProfile.class);
            }

            if (root.has("displayName")) {
                customer.displayName = root.get("displayName").getAsString();
            }

            if (root.has("nicknameType")) {
                customer.nicknameType = context.deserialize(root.get("nicknameType"), NicknameType.class);
            }

            if (root.has("shortName")) {
                customer.shortName = root.get("shortName").getAsString();
            }

            // Invite-token progress is reshaped into a referral enrollment
            if (root.has("inviteTokensProgress")) {
                // The adds below change the parsed JSON tree in place. Gson stores a missing root
                // isFiatAccountVerified as JSON null.
                JsonObject progress = root.get("inviteTokensProgress").getAsJsonObject();
                // Without giftAmount this block is skipped and the referral object below is tried
                // instead.
                if (progress.has("giftAmount")) {
                    progress.add("referralAmount", progress.get("giftAmount"));
                    progress.add("isFiatAccountVerified", root.get("isFiatAccountVerified"));
                    progress.addProperty("type", "inviteToken");

                    // A failed conversion is swallowed without being reported. It leaves referral
                    // null, so the fallback below can still run.
                    ReferralEnrollment referral = null;
                    try {
                        referral = context.deserialize(progress, ReferralEnrollment.class);
                    } catch (Exception ignored) {
                    }

                    customer.referral = referral;
                }
            }

            // This is reached both when inviteTokensProgress was absent and when its conversion
            // failed or was skipped.
            if (customer.referral == null) {
                if (root.has("referral")) {
                    JsonObject referralJson = root.get("referral").getAsJsonObject();
                    referralJson.add("isFiatAccountVerified", root.get("isFiatAccountVerified"));
                    referralJson.addProperty("type", "referral");

                    ReferralEnrollment referral = null;
                    try {
                        referral = context.deserialize(referralJson, ReferralEnrollment.class);
                    } catch (Exception ignored) {
                    }

                    customer.referral = referral;
                }
            }

            // acl is deserialized even when the key is absent, in which case null is passed to the
            // context.
            customer.acl = context.deserialize(root.get("acl"), Acl.class);

            return customer;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }
}
