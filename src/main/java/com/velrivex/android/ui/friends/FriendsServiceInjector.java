/*
 * Seven static setters, all targeting FriendsInviteView, each assign one dependency to a field
 * without checks. The EventBus goes to analyticsEvents, ContactUploader to contactManager,
 * CustomerRepository to customerManager, CustomerSettings to customerSettings, DeviceSettings to
 * deviceSettings and ReferralManager to referralManager.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;

public final class FriendsServiceInjector {

  public static void injectAnalytics(FriendsInviteView instance, EventBus analytics) {
    instance.analyticsEvents = analytics;
  }

  public static void injectFriendApi(FriendsInviteView instance, ContactUploader friendApi) {
    instance.contactManager = friendApi;
  }

  public static void injectDetailApi(FriendsInviteView instance, CustomerRepository detailApi) {
    instance.customerManager = detailApi;
  }

  public static void injectContactApi(FriendsInviteView instance, CustomerSettings contactApi) {
    instance.customerSettings = contactApi;
  }

  public static void injectPermissionApi(FriendsInviteView instance, DeviceSettings permissionApi) {
    instance.deviceSettings = permissionApi;
  }

  public static void injectApi(FriendsInviteView instance, ReferralManager api) {
    instance.referralManager = api;
  }

  /**
   * This second friend setter takes a RemoteConfigManager and stores it in remoteConfigManager; it
   * is separate from injectFriendApi, which takes a ContactUploader.
   */
  public static void injectFriendApi2(FriendsInviteView instance, RemoteConfigManager friendApi2) {
    instance.remoteConfigManager = friendApi2;
  }
}
