package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.ui.messaging.models.MessageInteraction;

/**
 * The created message interaction is held in the field named comment.
 */
public class PostMessageResponse extends BaseResponse {
  public MessageInteraction comment;
}
