/*
 * Six static setters write dependencies straight into FriendsAdapter fields whose names differ
 * from the injected types. The ContactUploader goes to profileApi, the CustomerRepository to
 * customerApi, the CustomerSettings to sessionApi and the DeviceSettings to permissionChecker,
 * while the EventBus goes to analytics.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReferralManager;

public final class FriendsAdapterInjector {

  public static void injectAnalytics(FriendsAdapter instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFriendApi(FriendsAdapter instance, ContactUploader friendApi) {
    instance.profileApi = friendApi;
  }

  public static void injectDetailApi(FriendsAdapter instance, CustomerRepository detailApi) {
    instance.customerApi = detailApi;
  }

  public static void injectContactApi(FriendsAdapter instance, CustomerSettings contactApi) {
    instance.sessionApi = contactApi;
  }

  public static void injectPermissionApi(FriendsAdapter instance, DeviceSettings permissionApi) {
    instance.permissionChecker = permissionApi;
  }

  /**
   * The ReferralManager, not a Facebook type, is stored in facebookSession.
   */
  public static void injectApi(FriendsAdapter instance, ReferralManager api) {
    instance.facebookSession = api;
  }
}
