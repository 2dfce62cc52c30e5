/*
 * Single static method that assigns an EventBus to ConnectableBankMfaFragment's analytics field.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;

public final class ConnectableBankMfaFragmentMembersInjector {
  public static void injectAnalytics(ConnectableBankMfaFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
