package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;

public final class FriendDetailActivityInjector implements dagger.MembersInjector<FriendDetailActivity> {

  public static void injectAnalytics(FriendDetailActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectDetailApi(FriendDetailActivity instance, CustomerRepository detailApi) {
    instance.detailApi = detailApi;
  }

  public static void injectProfileApi(FriendDetailActivity instance, ConversationApi profileApi) {
    instance.profileApi = profileApi;
  }

  public static void injectFriendApi(FriendDetailActivity instance, ContactUploader friendApi) {
    instance.friendApi = friendApi;
  }
}
