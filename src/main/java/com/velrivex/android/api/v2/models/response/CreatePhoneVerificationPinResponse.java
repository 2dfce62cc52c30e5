/*
 * Response model holding two strings, each read from its same-named JSON key.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;

public class CreatePhoneVerificationPinResponse extends BaseResponse {
    public String verificationCode;
    public String shortCode;
}
