/*
 * Response body holding the pickup transaction for a token.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.PickupTransaction;

public class GetPickupTokenResponse extends BaseResponse {
  public PickupTransaction transaction;
}
