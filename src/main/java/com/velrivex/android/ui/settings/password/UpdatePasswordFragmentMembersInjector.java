package com.velrivex.android.ui.settings.password;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePasswordFragmentMembersInjector implements MembersInjector<UpdatePasswordFragment> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerApi> customerApiProvider;
  private final Provider<EventBus> analyticsProvider;

  public UpdatePasswordFragmentMembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<EventBus> analyticsProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerApiProvider = customerApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UpdatePasswordFragment> create(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<EventBus> analyticsProvider) {
    return new UpdatePasswordFragmentMembersInjector(sessionManagerProvider, customerApiProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(UpdatePasswordFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSessionManager(UpdatePasswordFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomerApi(UpdatePasswordFragment instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectAnalytics(UpdatePasswordFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
