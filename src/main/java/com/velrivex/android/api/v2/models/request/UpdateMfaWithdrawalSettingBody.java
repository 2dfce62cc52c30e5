/*
 * Request body that nests a PIN and a sell minimum inside a customer object, so Gson's default
 * naming writes {"customer":{"mfaSellMinimum":…,"mfaPin":…}}.
 */
package com.velrivex.android.api.v2.models.request;

public class UpdateMfaWithdrawalSettingBody {
    public final Customer customer;

    public UpdateMfaWithdrawalSettingBody(String mfaPin, long mfaSellMinimum) {
        this.customer = new Customer(mfaPin, mfaSellMinimum);
    }

    public static class Customer {
        /**
         * Kept as a long, so only whole numbers can be sent.
         */
        public final long mfaSellMinimum;
        public final String mfaPin;

        public Customer(String mfaPin, long mfaSellMinimum) {
            this.mfaPin = mfaPin;
            this.mfaSellMinimum = mfaSellMinimum;
        }
    }
}
