/*
 * Response model whose fiatAccount field Gson fills from the same-named JSON key.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.FiatAccount;

public class ReconnectConnectableBankResponse extends BaseResponse {
    public FiatAccount fiatAccount;
}
