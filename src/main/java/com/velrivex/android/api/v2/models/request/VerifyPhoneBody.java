/*
 * Request body that pairs a verification code with a fingerprint string, sent as two top-level
 * JSON keys under these field names.
 */
package com.velrivex.android.api.v2.models.request;

public class VerifyPhoneBody {
    public final String verificationCode;
    public final String fingerprint;

    public VerifyPhoneBody(String verificationCode, String fingerprint) {
        this.verificationCode = verificationCode;
        this.fingerprint = fingerprint;
    }
}
