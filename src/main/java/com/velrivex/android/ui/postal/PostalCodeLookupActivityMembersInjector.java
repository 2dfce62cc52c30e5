package com.velrivex.android.ui.postal;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostalCodeLookupActivityMembersInjector implements MembersInjector<PostalCodeLookupActivity> {
  private final Provider<FiatAccountService> fiatAccountServiceProvider;
  private final Provider<EventBus> analyticsProvider;

  public PostalCodeLookupActivityMembersInjector(Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<EventBus> analyticsProvider) {
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PostalCodeLookupActivity> create(
      Provider<FiatAccountService> fiatAccountServiceProvider, Provider<EventBus> analyticsProvider) {
    return new PostalCodeLookupActivityMembersInjector(fiatAccountServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PostalCodeLookupActivity instance) {
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectFiatAccountService(PostalCodeLookupActivity instance,
      FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalytics(PostalCodeLookupActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
