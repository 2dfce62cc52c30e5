/*
 * Response body holding the account's limits.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.Limits;

public class GetLimitsResponse extends BaseResponse {
  public Limits limits;
}
