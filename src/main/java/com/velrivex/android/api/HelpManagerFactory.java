package com.velrivex.android.api;

import android.content.Context;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpManagerFactory implements Factory<HelpManager> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<CustomerApi> helpApiProvider;
  private final Provider<CircleApi> zendeskApiProvider;
  private final Provider<Context> contextProvider;
  private final Provider<CustomerRepository> customerManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  public HelpManagerFactory(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerApi> helpApiProvider,
      Provider<CircleApi> zendeskApiProvider,
      Provider<Context> contextProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.helpApiProvider = helpApiProvider;
    this.zendeskApiProvider = zendeskApiProvider;
    this.contextProvider = contextProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HelpManager get() {
    return new HelpManager(
        analyticsProvider.get(),
        helpApiProvider.get(),
        zendeskApiProvider.get(),
        contextProvider.get(),
        customerManagerProvider.get(),
        sessionManagerProvider.get());
  }

  public static HelpManagerFactory create(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerApi> helpApiProvider,
      Provider<CircleApi> zendeskApiProvider,
      Provider<Context> contextProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HelpManagerFactory(analyticsProvider, helpApiProvider, zendeskApiProvider, contextProvider, customerManagerProvider, sessionManagerProvider);
  }
}
