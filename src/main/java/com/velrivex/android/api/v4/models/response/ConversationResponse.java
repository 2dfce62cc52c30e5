/*
 * Response body holding a single messaging conversation.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.ui.messaging.models.Conversation;

public class ConversationResponse extends BaseResponse {
  public Conversation conversation;
}
