/*
 * Response to a deposit, holding the job and any 3-D Secure step that is required.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;

public class DepositResponse extends BaseResponse {
  public Job job;
  public ThreeDSecureRequired auth;

  public static class Job {
    public String id;
    public String activityState;
  }
}
