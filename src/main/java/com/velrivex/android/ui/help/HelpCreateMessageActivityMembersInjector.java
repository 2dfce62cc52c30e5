package com.velrivex.android.ui.help;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.HelpManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpCreateMessageActivityMembersInjector implements MembersInjector<HelpCreateMessageActivity> {
  private final Provider<HelpManager> helpManagerProvider;
  private final Provider<EventBus> analyticsProvider;

  public HelpCreateMessageActivityMembersInjector(Provider<HelpManager> helpManagerProvider,
      Provider<EventBus> analyticsProvider) {
    this.helpManagerProvider = helpManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<HelpCreateMessageActivity> create(Provider<HelpManager> helpManagerProvider,
      Provider<EventBus> analyticsProvider) {
    return new HelpCreateMessageActivityMembersInjector(helpManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(HelpCreateMessageActivity instance) {
    injectHelpManager(instance, helpManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectHelpManager(HelpCreateMessageActivity instance, HelpManager helpManager) {
    instance.helpManager = helpManager;
  }

  public static void injectAnalytics(HelpCreateMessageActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
