/*
 * A fixed body for the sign-in MFA fallback: mfaType is always "signin" and the nested customer's
 * mfaMechanism is always 0.
 */
package com.velrivex.android.api.v4.models.request;

public class LoginMfaFallbackTotpBody {

    public final String mfaType;
    public final Customer customer;

    public LoginMfaFallbackTotpBody() {
        this.mfaType = "signin";
        this.customer = new Customer();
    }

    static class Customer {

        public final int mfaMechanism;

        Customer() {
            // 0 : This value represents TOTP
            this.mfaMechanism = 0;
        }
    }
}
