/*
 * Two static methods that assign a FiatAccountService and an EventBus to the fields of a
 * ConnectableBankMfaSelectionFragment, each a plain unchecked write where the last call wins.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankMfaSelectionFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankMfaSelectionFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalyticsTracker(ConnectableBankMfaSelectionFragment instance, EventBus analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
