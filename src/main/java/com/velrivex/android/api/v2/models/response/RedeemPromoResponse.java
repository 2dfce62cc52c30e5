/*
 * Response model holding one message string, read from the key "message".
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;

public class RedeemPromoResponse extends BaseResponse {
    public String message;
}
