package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReferralManager;

public final class FriendsAdapterInjector implements dagger.MembersInjector<FriendsAdapter> {

  public static void injectAnalytics(FriendsAdapter instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFriendApi(FriendsAdapter instance, ContactUploader friendApi) {
    instance.friendApi = friendApi;
  }

  public static void injectDetailApi(FriendsAdapter instance, CustomerRepository detailApi) {
    instance.detailApi = detailApi;
  }

  public static void injectContactApi(FriendsAdapter instance, CustomerSettings contactApi) {
    instance.contactApi = contactApi;
  }

  public static void injectPermissionApi(FriendsAdapter instance, DeviceSettings permissionApi) {
    instance.permissionApi = permissionApi;
  }

  public static void injectApi(FriendsAdapter instance, ReferralManager api) {
    instance.facebookSession = api;
  }
}
