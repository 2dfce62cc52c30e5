package com.velrivex.android.ui.verification;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerificationFragmentMembersInjector implements MembersInjector<EmailVerificationFragment> {
  private final Provider<EventBus> analyticsProvider;

  public EmailVerificationFragmentMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EmailVerificationFragment> create(Provider<EventBus> analyticsProvider) {
    return new EmailVerificationFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(EmailVerificationFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(EmailVerificationFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
