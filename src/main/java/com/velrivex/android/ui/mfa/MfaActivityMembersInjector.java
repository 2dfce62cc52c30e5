package com.velrivex.android.ui.mfa;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.PinManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MfaActivityMembersInjector implements MembersInjector<MfaActivity> {
  private final Provider<PinManager> sessionProvider;

  private final Provider<EventBus> analyticsProvider;

  public MfaActivityMembersInjector(Provider<PinManager> sessionProvider, Provider<EventBus> analyticsProvider) {
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MfaActivity> create(Provider<PinManager> sessionProvider, Provider<EventBus> analyticsProvider) {
    return new MfaActivityMembersInjector(sessionProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MfaActivity instance) {
    injectSession(instance, sessionProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSession(MfaActivity instance, PinManager session) {
    instance.session = session;
  }

  public static void injectAnalytics(MfaActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
