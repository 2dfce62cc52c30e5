/*
 * Response body whose referral field holds an IncentiveProgram.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;

public class GetIncentiveProgramResponse extends BaseResponse {
  public IncentiveProgram referral;
}
