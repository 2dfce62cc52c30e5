/*
 * Static setters that each copy one dependency into a ProfileActivity field: analytics,
 * appTimeUtils, pinManager or remoteConfigManager. Nothing here checks for null or calls order, so
 * each field holds whatever was last injected.
 */
package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.util.AppTimeUtils;

public final class ProfileActivityInjector {
  public static void injectAnalytics(ProfileActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectHelper(ProfileActivity instance, AppTimeUtils helper) {
    instance.appTimeUtils = helper;
  }

  public static void injectClient(ProfileActivity instance, PinManager client) {
    instance.pinManager = client;
  }

  public static void injectStore(ProfileActivity instance, RemoteConfigManager store) {
    instance.remoteConfigManager = store;
  }
}
