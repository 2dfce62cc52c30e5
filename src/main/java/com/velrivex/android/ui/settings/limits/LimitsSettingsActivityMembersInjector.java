package com.velrivex.android.ui.settings.limits;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LimitsSettingsActivityMembersInjector implements MembersInjector<LimitsSettingsActivity> {
  private final Provider<EventBus> analyticsProvider;

  public LimitsSettingsActivityMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LimitsSettingsActivity> create(Provider<EventBus> analyticsProvider) {
    return new LimitsSettingsActivityMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(LimitsSettingsActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(LimitsSettingsActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
