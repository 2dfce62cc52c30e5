package com.velrivex.android.ui.help;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.HelpManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivityMembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<HelpManager> helpManagerProvider;
  private final Provider<EventBus> analyticsProvider;

  public HelpActivityMembersInjector(Provider<HelpManager> helpManagerProvider,
      Provider<EventBus> analyticsProvider) {
    this.helpManagerProvider = helpManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<HelpActivity> create(Provider<HelpManager> helpManagerProvider,
      Provider<EventBus> analyticsProvider) {
    return new HelpActivityMembersInjector(helpManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    injectHelpManager(instance, helpManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectHelpManager(HelpActivity instance, HelpManager helpManager) {
    instance.helpManager = helpManager;
  }

  public static void injectAnalytics(HelpActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
