/*
 * Static setters that each write one dependency straight into a field of a FriendDetailActivity.
 * The field names differ from the method names: injectDetailApi fills profileService,
 * injectProfileApi fills reportService, and injectFriendApi fills notificationHandler.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;

public final class FriendDetailActivityInjector {

  public static void injectAnalytics(FriendDetailActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectDetailApi(FriendDetailActivity instance, CustomerRepository detailApi) {
    instance.profileService = detailApi;
  }

  public static void injectProfileApi(FriendDetailActivity instance, ConversationApi profileApi) {
    instance.reportService = profileApi;
  }

  public static void injectFriendApi(FriendDetailActivity instance, ContactUploader friendApi) {
    instance.notificationHandler = friendApi;
  }
}
