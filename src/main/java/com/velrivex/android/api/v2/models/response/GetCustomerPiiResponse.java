/*
 * Response model whose pii field Gson fills from the same-named JSON key, or leaves null when the
 * key is absent.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.CustomerPii;

public class GetCustomerPiiResponse extends BaseResponse {
    public CustomerPii pii;
}
