/*
 * Four static setters store a FriendsActivity's AclManager, EventBus, ContactUploader and
 * DeviceSettings in its billingApi, analytics, friendApi and permissionApi fields. Each is one
 * assignment with no null check, and they may be called in any order.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.DeviceSettings;

public final class FriendsActivityInjector {

  public static void injectBillingApi(FriendsActivity instance, AclManager billingApi) {
    instance.billingApi = billingApi;
  }

  public static void injectAnalytics(FriendsActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFriendApi(FriendsActivity instance, ContactUploader friendApi) {
    instance.friendApi = friendApi;
  }

  public static void injectPermissionApi(FriendsActivity instance, DeviceSettings permissionApi) {
    instance.permissionApi = permissionApi;
  }
}
