package com.velrivex.android.ui.interstitial;

import com.velrivex.android.analytics.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseInterstitialActivityMembersInjector implements MembersInjector<BaseInterstitialActivity> {
  private final Provider<EventBus> analyticsProvider;

  public BaseInterstitialActivityMembersInjector(Provider<EventBus> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BaseInterstitialActivity> create(Provider<EventBus> analyticsProvider) {
    return new BaseInterstitialActivityMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(BaseInterstitialActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(BaseInterstitialActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
