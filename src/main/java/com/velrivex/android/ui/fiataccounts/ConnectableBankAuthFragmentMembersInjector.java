/*
 * Two static methods that assign a FiatAccountService and an EventBus to the fields of a
 * ConnectableBankAuthFragment; each is a plain write, so a later call replaces an earlier value.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankAuthFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankAuthFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalyticsTracker(ConnectableBankAuthFragment instance, EventBus analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
