/*
 * Response holding the created payment request identifiers and the id of their conversation.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;

import java.util.List;

public class RequestResponse extends BaseResponse {
  public List<String> paymentRequests;
  public String conversationId;
}
