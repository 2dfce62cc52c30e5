package com.velrivex.android.ui.exchange.deposit;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositConfirmFragmentMembersInjector implements MembersInjector<DepositConfirmFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<EventBus> analyticsProvider;

  public DepositConfirmFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<EventBus> analyticsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DepositConfirmFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<EventBus> analyticsProvider) {
    return new DepositConfirmFragmentMembersInjector(accountManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DepositConfirmFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAccountManager(DepositConfirmFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAnalytics(DepositConfirmFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
