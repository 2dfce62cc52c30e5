/*
 * Response body holding a single quote.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.Quote;

public class GetQuoteResponse extends BaseResponse {
  public Quote quote;
}
