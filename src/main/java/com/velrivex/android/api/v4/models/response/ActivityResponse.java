/*
 * Response body carrying a single Story in activity, plus whatever BaseResponse provides.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.BaseResponse;

public class ActivityResponse extends BaseResponse {
  /**
   * The details of the story
   */
  public Story activity;
}
