/*
 * Static setters that each assign one VerifyPinActivity dependency. The target fields must stay
 * package-private and in this package for these direct writes to compile.
 */
package com.velrivex.android.ui.pin;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.SessionManager;

public final class VerifyPinActivity_MembersInjector {
  public static void injectSessionManager(VerifyPinActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPinApi(VerifyPinActivity instance, PinManager pinApi) {
    instance.pinApi = pinApi;
  }

  public static void injectAnalytics(VerifyPinActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
