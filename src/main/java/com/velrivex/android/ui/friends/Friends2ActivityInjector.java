/*
 * Six static setters, each storing one dependency in a package-visible field of Friends2Activity
 * without checks. The method and field names do not line up: injectApi fills referralManager,
 * injectFriendApi fills contactManager, injectDetailApi fills customerManager, injectContactApi
 * fills customerSettings, and injectPermissionApi fills deviceSettings.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReferralManager;

public final class Friends2ActivityInjector {

  public static void injectApi(Friends2Activity instance, ReferralManager api) {
    instance.referralManager = api;
  }

  public static void injectAnalytics(Friends2Activity instance, EventBus analytics) {
    instance.analyticsEvents = analytics;
  }

  public static void injectFriendApi(Friends2Activity instance, ContactUploader friendApi) {
    instance.contactManager = friendApi;
  }

  public static void injectDetailApi(Friends2Activity instance, CustomerRepository detailApi) {
    instance.customerManager = detailApi;
  }

  public static void injectContactApi(Friends2Activity instance, CustomerSettings contactApi) {
    instance.customerSettings = contactApi;
  }

  public static void injectPermissionApi(Friends2Activity instance, DeviceSettings permissionApi) {
    instance.deviceSettings = permissionApi;
  }
}
