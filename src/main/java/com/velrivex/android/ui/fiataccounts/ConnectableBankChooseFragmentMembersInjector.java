/*
 * Two static methods that assign a FiatAccountService and an EventBus to the fields of a
 * ConnectableBankChooseFragment, each a plain unchecked write where the last call wins.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankChooseFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankChooseFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalyticsTracker(ConnectableBankChooseFragment instance, EventBus analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
