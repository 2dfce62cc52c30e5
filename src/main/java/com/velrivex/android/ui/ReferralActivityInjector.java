/*
 * Three static setters each write one dependency into a ReferralActivity: the EventBus into
 * analytics, the ReferralManager into referralManager and the SessionManager into sessionManager.
 * They keep no state and can be called in any order.
 */
package com.velrivex.android.ui;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.SessionManager;

public final class ReferralActivityInjector {
  public static void injectAnalytics(ReferralActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectReferralManager(
      ReferralActivity instance, ReferralManager referralManager) {
    instance.referralManager = referralManager;
  }

  public static void injectSessionManager(ReferralActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
