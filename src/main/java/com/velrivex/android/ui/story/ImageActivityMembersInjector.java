/*
 * Two static setters write an EventBus and a ConversationApi into an ImageActivity's fields,
 * unchecked, replacing any earlier value.
 */
package com.velrivex.android.ui.story;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ConversationApi;

public final class ImageActivityMembersInjector {
  public static void injectEventBus(ImageActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConversationApi(ImageActivity instance, ConversationApi conversationApi) {
    instance.conversationApi = conversationApi;
  }
}
