package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyBankAccountActivityMembersInjector implements MembersInjector<VerifyBankAccountActivity> {
  private final Provider<EventBus> analyticsProvider;

  public VerifyBankAccountActivityMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<VerifyBankAccountActivity> create(Provider<EventBus> analyticsProvider) {
    return new VerifyBankAccountActivityMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(VerifyBankAccountActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(VerifyBankAccountActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
