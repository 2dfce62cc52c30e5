/*
 * Response body of the shortcode endpoint, with the result under the activity key alongside the
 * BaseResponse fields.
 */
package com.velrivex.android.shortcode;

import com.velrivex.android.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

class ShortCodeResponse extends BaseResponse {
  @SerializedName("activity")
  public ShortCode activity;
}
