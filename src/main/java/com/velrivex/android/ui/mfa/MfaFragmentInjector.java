package com.velrivex.android.ui.mfa;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.PinManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MfaFragmentInjector implements MembersInjector<MfaFragment> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<PinManager> pinStoreProvider;

  public MfaFragmentInjector(Provider<EventBus> analyticsProvider, Provider<PinManager> pinStoreProvider) {
    this.analyticsProvider = analyticsProvider;
    this.pinStoreProvider = pinStoreProvider;
  }

  public static MembersInjector<MfaFragment> create(Provider<EventBus> analyticsProvider,
      Provider<PinManager> pinStoreProvider) {
    return new MfaFragmentInjector(analyticsProvider, pinStoreProvider);
  }

  @Override
  public void injectMembers(MfaFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectPinStore(instance, pinStoreProvider.get());
  }

  public static void injectAnalytics(MfaFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectPinStore(MfaFragment instance, PinManager pinStore) {
    instance.pinStore = pinStore;
  }
}
