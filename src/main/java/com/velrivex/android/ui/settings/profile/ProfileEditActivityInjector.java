/*
 * Static setters that each copy one dependency into a ProfileEditActivity field. The AclManager
 * goes into settings, EventBus into analytics, AppTimeUtils into photoFileHelper, PinManager into
 * resultHandler and RemoteConfigManager into nicknameTypesApi.
 */
package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.util.AppTimeUtils;

public final class ProfileEditActivityInjector {
  public static void injectApi(ProfileEditActivity instance, AclManager api) {
    instance.settings = api;
  }

  public static void injectAnalytics(ProfileEditActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectHelper(ProfileEditActivity instance, AppTimeUtils helper) {
    instance.photoFileHelper = helper;
  }

  public static void injectClient(ProfileEditActivity instance, PinManager client) {
    instance.resultHandler = client;
  }

  public static void injectStore(ProfileEditActivity instance, RemoteConfigManager store) {
    instance.nicknameTypesApi = store;
  }
}
