/*
 * Two static methods that assign a FiatAccountService and an EventBus to a
 * ConnectableBankReauthActivity's fields; neither checks for null or an existing value.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankReauthActivityMembersInjector {
  public static void injectFiatAccountService(ConnectableBankReauthActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalytics(ConnectableBankReauthActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
