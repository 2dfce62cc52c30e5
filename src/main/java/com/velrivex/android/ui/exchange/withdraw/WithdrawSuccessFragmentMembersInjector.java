package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawSuccessFragmentMembersInjector implements MembersInjector<WithdrawSuccessFragment> {
  private final Provider<EventBus> analyticsProvider;

  public WithdrawSuccessFragmentMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WithdrawSuccessFragment> create(Provider<EventBus> analyticsProvider) {
    return new WithdrawSuccessFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(WithdrawSuccessFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(WithdrawSuccessFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
