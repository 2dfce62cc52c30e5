package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.ui.messaging.models.Conversation;

import java.util.List;

/**
 * Response body holding a list of messaging conversations.
 */
public class GetConversationResponse extends BaseResponse {
  public List<Conversation> conversations;
}
