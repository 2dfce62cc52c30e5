package com.velrivex.android.ui.verification;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneConfirmFragmentMembersInjector implements MembersInjector<PhoneConfirmFragment> {
  private final Provider<EventBus> analyticsProvider;

  public PhoneConfirmFragmentMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PhoneConfirmFragment> create(Provider<EventBus> analyticsProvider) {
    return new PhoneConfirmFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PhoneConfirmFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(PhoneConfirmFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
