/*
 * Three static setters give an InviteFriendsView its EventBus, ReferralManager and
 * RemoteConfigManager. The RemoteConfigManager, passed as friendApi, is stored in the
 * referralLinkSource field, and the other two go to analytics and api.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;

public final class InviteFriendsViewInjector {

  public static void injectAnalytics(InviteFriendsView instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFriendApi(InviteFriendsView instance, RemoteConfigManager friendApi) {
    instance.referralLinkSource = friendApi;
  }

  public static void injectApi(InviteFriendsView instance, ReferralManager api) {
    instance.api = api;
  }
}
