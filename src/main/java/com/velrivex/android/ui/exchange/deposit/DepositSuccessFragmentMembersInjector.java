package com.velrivex.android.ui.exchange.deposit;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositSuccessFragmentMembersInjector implements MembersInjector<DepositSuccessFragment> {
  private final Provider<EventBus> analyticsProvider;

  public DepositSuccessFragmentMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DepositSuccessFragment> create(Provider<EventBus> analyticsProvider) {
    return new DepositSuccessFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(DepositSuccessFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(DepositSuccessFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
