package com.velrivex.android.ui.messaging.groups.detail;

import com.velrivex.android.api.ConversationApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameGroupActivityMembersInjector implements MembersInjector<RenameGroupActivity> {
  private final Provider<ConversationApi> conversationApiProvider;

  public RenameGroupActivityMembersInjector(Provider<ConversationApi> conversationApiProvider) {
    this.conversationApiProvider = conversationApiProvider;
  }

  public static MembersInjector<RenameGroupActivity> create(Provider<ConversationApi> conversationApiProvider) {
    return new RenameGroupActivityMembersInjector(conversationApiProvider);
  }

  @Override
  public void injectMembers(RenameGroupActivity instance) {
    injectConversationApi(instance, conversationApiProvider.get());
  }

  public static void injectConversationApi(RenameGroupActivity instance, ConversationApi conversationApi) {
    instance.conversationApi = conversationApi;
  }
}
