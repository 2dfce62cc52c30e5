/*
 * Static setters that each assign one DisablePinActivity dependency. The target fields must stay
 * package-private and in this package for these direct writes to compile.
 */
package com.velrivex.android.ui.pin;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.util.FingerprintAuth;

public final class DisablePinActivity_MembersInjector {
  public static void injectPinApi(DisablePinActivity instance, PinManager pinApi) {
    instance.pinApi = pinApi;
  }

  public static void injectPinManager(DisablePinActivity instance, FingerprintAuth pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectAnalytics(DisablePinActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
