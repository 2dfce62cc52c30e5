/*
 * Three static methods that assign an AccountManager, an EventBus and a FiatAccountService to a
 * ThreeDSecureActivity's fields. Each is a bare write, so a later call replaces an earlier value.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.FiatAccountService;

public final class ThreeDSecureActivityMembersInjector {
  public static void injectAccountManager(ThreeDSecureActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAnalytics(ThreeDSecureActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectFiatAccountService(ThreeDSecureActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
