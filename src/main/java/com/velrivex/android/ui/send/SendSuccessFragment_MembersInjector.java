/*
 * Fills SendSuccessFragment's sendFlow and analytics fields from two providers, calling get on
 * each every time injectMembers runs. sendFlow is assigned before analytics.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.velrivex.android.analytics.EventBus;

public final class SendSuccessFragment_MembersInjector implements MembersInjector<SendSuccessFragment>  {
  @Override
  public void injectMembers(SendSuccessFragment instance) {
    injectSendFlow(instance, sendFlowProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Static, so each field can be set on its own from a given value without a provider.
   */
  public static void injectSendFlow(SendSuccessFragment instance, SendManager sendFlow) {
    instance.sendFlow = sendFlow;
  }

  public static void injectAnalytics(SendSuccessFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  private final Provider<SendManager> sendFlowProvider;
  private final Provider<EventBus> analyticsProvider;

  public SendSuccessFragment_MembersInjector(
      Provider<SendManager> sendFlowProvider, Provider<EventBus> analyticsProvider) {
    this.sendFlowProvider = sendFlowProvider;
    this.analyticsProvider = analyticsProvider;
  }
}
