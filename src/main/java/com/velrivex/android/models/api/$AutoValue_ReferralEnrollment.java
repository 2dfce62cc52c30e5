/*
 * Converts a ReferralEnrollment to and from a JSON object with eight properties: a ReferralType,
 * three Boolean flags, three Money amounts and a Profile. The write method emits every property
 * under its own name. The read method begins from per-instance defaults, replaces those that
 * appear with a non-null value, skips unknown keys, and builds the result. Every property is a
 * reference type, including the Boolean flags. Without setters, any property missing from the JSON
 * comes back as null rather than false or zero.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The constructor is the only code this abstract type adds. It passes the eight values straight to
 * the superclass in the same order read supplies them.
 */
@SuppressWarnings("ALL")
abstract class $AutoValue_ReferralEnrollment extends $$AutoValue_ReferralEnrollment {

    /**
     * The three Boolean parameters and the three Money parameters sit next to each other. Their
     * order must match the call in read exactly, because a swap would compile but mix up the flags
     * or amounts.
     */
    $AutoValue_ReferralEnrollment(
            final ReferralType type,
            final Boolean isEligible,
            final Boolean isRedeemed,
            final Money totalSpendRequired,
            final Money currentSpend,
            final Money referralAmount,
            final Profile referringCustomer,
            final Boolean isFiatAccountVerified) {
        super(
                type,
                isEligible,
                isRedeemed,
                totalSpendRequired,
                currentSpend,
                referralAmount,
                referringCustomer,
                isFiatAccountVerified);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<ReferralEnrollment> {

        /**
         * Properties of the same class each get their own field, filled with the adapter Gson
         * supplies for that class. The three Boolean fields and the three Money fields therefore
         * behave alike.
         */
        private final TypeAdapter<ReferralType> typeAdapter;
        private final TypeAdapter<Boolean> isEligibleAdapter;
        private final TypeAdapter<Boolean> isRedeemedAdapter;
        private final TypeAdapter<Money> totalSpendRequiredAdapter;
        private final TypeAdapter<Money> currentSpendAdapter;
        private final TypeAdapter<Money> referralAmountAdapter;
        private final TypeAdapter<Profile> referringCustomerAdapter;
        private final TypeAdapter<Boolean> isFiatAccountVerifiedAdapter;
        /**
         * The flags use Boolean rather than boolean, so an enrollment read without an "isEligible"
         * key has a null flag. Code using these values must check for null before treating them as
         * true or false.
         */
        private ReferralType defaultType = null;
        private Boolean defaultIsEligible = null;
        private Boolean defaultIsRedeemed = null;
        private Money defaultTotalSpendRequired = null;
        private Money defaultCurrentSpend = null;
        private Money defaultReferralAmount = null;
        private Profile defaultReferringCustomer = null;
        private Boolean defaultIsFiatAccountVerified = null;

        /**
         * All lookups happen once, here. The given Gson instance decides how ReferralType, Money
         * and Profile are read and written.
         */
        public GsonTypeAdapter(Gson gson) {
            this.typeAdapter = gson.getAdapter(ReferralType.class);
            this.isEligibleAdapter = gson.getAdapter(Boolean.class);
            this.isRedeemedAdapter = gson.getAdapter(Boolean.class);
            this.totalSpendRequiredAdapter = gson.getAdapter(Money.class);
            this.currentSpendAdapter = gson.getAdapter(Money.class);
            this.referralAmountAdapter = gson.getAdapter(Money.class);
            this.referringCustomerAdapter = gson.getAdapter(Profile.class);
            this.isFiatAccountVerifiedAdapter = gson.getAdapter(Boolean.class);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final ReferralEnrollment object) throws IOException
        {
            // A null enrollment becomes JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written under the same names read looks for, so a written enrollment reads
            // back with the same non-null values. Properties that were null come back as the
            // current defaults.
            jsonWriter.beginObject();
            jsonWriter.name("type");
            typeAdapter.write(jsonWriter, object.type());
            jsonWriter.name("isEligible");
            isEligibleAdapter.write(jsonWriter, object.isEligible());
            jsonWriter.name("isRedeemed");
            isRedeemedAdapter.write(jsonWriter, object.isRedeemed());
            jsonWriter.name("totalSpendRequired");
            totalSpendRequiredAdapter.write(jsonWriter, object.totalSpendRequired());
            jsonWriter.name("currentSpend");
            currentSpendAdapter.write(jsonWriter, object.currentSpend());
            jsonWriter.name("referralAmount");
            referralAmountAdapter.write(jsonWriter, object.referralAmount());
            jsonWriter.name("referringCustomer");
            referringCustomerAdapter.write(jsonWriter, object.referringCustomer());
            jsonWriter.name("isFiatAccountVerified");
            isFiatAccountVerifiedAdapter.write(jsonWriter, object.isFiatAccountVerified());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public ReferralEnrollment read(final JsonReader jsonReader) throws IOException {
            // The null token is consumed so the reader moves past it before the method returns
            // null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Working on local copies means parsing never changes the stored defaults. Each read
            // begins from the defaults as they stand when it starts.
            ReferralType defaultType = this.defaultType;
            Boolean defaultIsEligible = this.defaultIsEligible;
            Boolean defaultIsRedeemed = this.defaultIsRedeemed;
            Money defaultTotalSpendRequired = this.defaultTotalSpendRequired;
            Money defaultCurrentSpend = this.defaultCurrentSpend;
            Money defaultReferralAmount = this.defaultReferralAmount;
            Profile defaultReferringCustomer = this.defaultReferringCustomer;
            Boolean defaultIsFiatAccountVerified = this.defaultIsFiatAccountVerified;
            while (jsonReader.hasNext()) {
                final String jsonName = jsonReader.nextName();
                // An explicit null is discarded, so {"isRedeemed":null} yields the default for
                // isRedeemed (null unless setDefaultIsRedeemed was called). The property adapters
                // only receive non-null values.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys match case-sensitively, and a repeated key keeps its last value. For
                // example, {"isEligible":true,"isEligible":false} gives false.
                switch (jsonName) {
                    case "type": {
                        defaultType = typeAdapter.read(jsonReader);
                        break;
                    }
                    case "isEligible": {
                        defaultIsEligible = isEligibleAdapter.read(jsonReader);
                        break;
                    }
                    case "isRedeemed": {
                        defaultIsRedeemed = isRedeemedAdapter.read(jsonReader);
                        break;
                    }
                    case "totalSpendRequired": {
                        defaultTotalSpendRequired = totalSpendRequiredAdapter.read(jsonReader);
                        break;
                    }
                    case "currentSpend": {
                        defaultCurrentSpend = currentSpendAdapter.read(jsonReader);
                        break;
                    }
                    case "referralAmount": {
                        defaultReferralAmount = referralAmountAdapter.read(jsonReader);
                        break;
                    }
                    case "referringCustomer": {
                        defaultReferringCustomer = referringCustomerAdapter.read(jsonReader);
                        break;
                    }
                    case "isFiatAccountVerified": {
                        defaultIsFiatAccountVerified = isFiatAccountVerifiedAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped together with any nested value, so extra fields in
                    // the JSON do not stop the parse.
                    default: jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Properties never seen keep their defaults. With no setters,
            // {"type":...,"isEligible":true} produces that type, isEligible true and every other
            // property null.
            return new AutoValue_ReferralEnrollment(defaultType, defaultIsEligible, defaultIsRedeemed, defaultTotalSpendRequired, defaultCurrentSpend, defaultReferralAmount, defaultReferringCustomer, defaultIsFiatAccountVerified);
        }

        /**
         * Each setter changes the value later reads use for an absent or null key and returns this
         * so calls can be chained. Write ignores these defaults.
         */
        public GsonTypeAdapter setDefaultType(final ReferralType defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public GsonTypeAdapter setDefaultIsEligible(final Boolean defaultIsEligible) {
            this.defaultIsEligible = defaultIsEligible;
            return this;
        }

        public GsonTypeAdapter setDefaultIsRedeemed(final Boolean defaultIsRedeemed) {
            this.defaultIsRedeemed = defaultIsRedeemed;
            return this;
        }

        public GsonTypeAdapter setDefaultTotalSpendRequired(final Money defaultTotalSpendRequired) {
            this.defaultTotalSpendRequired = defaultTotalSpendRequired;
            return this;
        }

        public GsonTypeAdapter setDefaultCurrentSpend(final Money defaultCurrentSpend) {
            this.defaultCurrentSpend = defaultCurrentSpend;
            return this;
        }

        public GsonTypeAdapter setDefaultReferralAmount(final Money defaultReferralAmount) {
            this.defaultReferralAmount = defaultReferralAmount;
            return this;
        }

        public GsonTypeAdapter setDefaultReferringCustomer(final Profile defaultReferringCustomer) {
            this.defaultReferringCustomer = defaultReferringCustomer;
            return this;
        }

        public GsonTypeAdapter setDefaultIsFiatAccountVerified(final Boolean defaultIsFiatAccountVerified) {
            this.defaultIsFiatAccountVerified = defaultIsFiatAccountVerified;
            return this;
        }
    }
}
