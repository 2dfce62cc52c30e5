/*
 * Assigns the EventBus into SendScanActivity's analyticsTracker field, calling the provider's get
 * each time injectMembers runs.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.velrivex.android.analytics.EventBus;

public final class SendScanActivity_MembersInjector implements MembersInjector<SendScanActivity> {
  @Override
  public void injectMembers(SendScanActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SendScanActivity instance, EventBus analytics) {
    instance.analyticsTracker = analytics;
  }

  private final Provider<EventBus> analyticsProvider;

  public SendScanActivity_MembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }
}
