package com.velrivex.android.ui.friends;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;

/**
 * Five static setters fill YourCircleView's analytics, friendApi, contactApi, permissionApi and
 * facebookApi fields. The view reads permissionApi when choosing between a permission prompt and
 * the settings screen, and reads facebookApi when filtering connect clicks and linking a token, so
 * both must be set before those callbacks fire.
 */
public final class YourCircleViewInjector {

  public static void injectAnalytics(YourCircleView instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFriendApi(YourCircleView instance, ContactUploader friendApi) {
    instance.friendApi = friendApi;
  }

  public static void injectContactApi(YourCircleView instance, CustomerSettings contactApi) {
    instance.contactApi = contactApi;
  }

  public static void injectPermissionApi(YourCircleView instance, DeviceSettings permissionApi) {
    instance.permissionApi = permissionApi;
  }

  public static void injectFacebookApi(YourCircleView instance, FacebookLinkManager facebookApi) {
    instance.facebookApi = facebookApi;
  }
}
