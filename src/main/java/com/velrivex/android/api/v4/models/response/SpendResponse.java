/*
 * Response to a spend, holding the job's id, its conversation id and its activity state.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;

public class SpendResponse extends BaseResponse {
  public Job job;

  public static class Job {
    public String id;
    public String conversationId;
    public String activityState;
  }
}
