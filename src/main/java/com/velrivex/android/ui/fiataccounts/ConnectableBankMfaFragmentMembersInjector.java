package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;

public final class ConnectableBankMfaFragmentMembersInjector implements dagger.MembersInjector<ConnectableBankMfaFragment> {
  public static void injectAnalytics(ConnectableBankMfaFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
