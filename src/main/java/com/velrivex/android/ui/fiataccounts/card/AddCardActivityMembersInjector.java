/*
 * Static helpers that each write one supplied dependency straight into one field of an
 * AddCardActivity. Nothing here checks for null or for a repeated call, so calling a method again
 * simply overwrites the field it sets.
 */
package com.velrivex.android.ui.fiataccounts.card;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;

import dagger.MembersInjector;

public final class AddCardActivityMembersInjector {
  public static void injectApi(AddCardActivity instance, AclManager api) {
    // The AclManager passed in as api lands in the aclRepository field.
    instance.aclRepository = api;
  }

  public static void injectAnalytics(AddCardActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectJumioHelper(AddCardActivity instance, PinManager jumioHelper) {
    instance.jumioHelper = jumioHelper;
  }

  public static void injectTokenService(
      AddCardActivity instance, RemoteConfigManager tokenService) {
    instance.tokenService = tokenService;
  }
}
