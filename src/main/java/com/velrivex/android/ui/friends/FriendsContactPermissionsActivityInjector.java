/*
 * Three static setters fill a FriendsContactPermissionsActivity's analyticsEvents, contactManager
 * and deviceSettings fields from an EventBus, a ContactUploader and a DeviceSettings. Each is a
 * single assignment with no checks, so calling one again simply replaces the earlier value.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.DeviceSettings;

public final class FriendsContactPermissionsActivityInjector {

  public static void injectAnalytics(FriendsContactPermissionsActivity instance,
      EventBus analytics) {
    instance.analyticsEvents = analytics;
  }

  public static void injectFriendApi(FriendsContactPermissionsActivity instance,
      ContactUploader friendApi) {
    instance.contactManager = friendApi;
  }

  public static void injectPermissionApi(FriendsContactPermissionsActivity instance,
      DeviceSettings permissionApi) {
    instance.deviceSettings = permissionApi;
  }
}
