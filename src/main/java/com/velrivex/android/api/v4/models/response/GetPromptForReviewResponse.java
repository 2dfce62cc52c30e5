/*
 * Response flag telling whether to prompt for a review.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;

public class GetPromptForReviewResponse extends BaseResponse {
  public boolean promptForReview;
}
