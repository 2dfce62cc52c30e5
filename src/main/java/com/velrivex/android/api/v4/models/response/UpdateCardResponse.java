/*
 * Response body holding the updated fiat account.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.FiatAccount;

public class UpdateCardResponse extends BaseResponse {
  public FiatAccount fiatAccount;
}
