package com.velrivex.android.ui.messaging.groups.detail;

import com.velrivex.android.api.ConversationApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDetailActivityMembersInjector implements MembersInjector<GroupDetailActivity> {
  private final Provider<ConversationApi> conversationApiProvider;

  public GroupDetailActivityMembersInjector(Provider<ConversationApi> conversationApiProvider) {
    this.conversationApiProvider = conversationApiProvider;
  }

  public static MembersInjector<GroupDetailActivity> create(Provider<ConversationApi> conversationApiProvider) {
    return new GroupDetailActivityMembersInjector(conversationApiProvider);
  }

  @Override
  public void injectMembers(GroupDetailActivity instance) {
    injectConversationApi(instance, conversationApiProvider.get());
  }

  public static void injectConversationApi(GroupDetailActivity instance, ConversationApi conversationApi) {
    instance.conversationApi = conversationApi;
  }
}
