package com.velrivex.android.ui.settings.sessions;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveSessionsFragmentMembersInjector implements MembersInjector<ActiveSessionsFragment> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerApi> customerApiProvider;
  private final Provider<EventBus> analyticsProvider;

  public ActiveSessionsFragmentMembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<EventBus> analyticsProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerApiProvider = customerApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ActiveSessionsFragment> create(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<EventBus> analyticsProvider) {
    return new ActiveSessionsFragmentMembersInjector(sessionManagerProvider, customerApiProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ActiveSessionsFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSessionManager(ActiveSessionsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomerApi(ActiveSessionsFragment instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectAnalytics(ActiveSessionsFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
