/*
 * Response body listing transactions as Story objects.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.models.BaseResponse;

import java.util.List;

public class GetTransactionsResponse extends BaseResponse {
  public List<Story> transactions;
}
