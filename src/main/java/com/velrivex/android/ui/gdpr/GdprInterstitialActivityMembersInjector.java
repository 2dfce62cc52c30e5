package com.velrivex.android.ui.gdpr;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GdprInterstitialActivityMembersInjector implements MembersInjector<GdprInterstitialActivity> {
  private final Provider<CustomerRepository> customerManagerProvider;

  private final Provider<EventBus> analyticsEventsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public GdprInterstitialActivityMembersInjector(Provider<CustomerRepository> customerManagerProvider, Provider<EventBus> analyticsEventsProvider, Provider<SessionManager> sessionManagerProvider) {
    this.customerManagerProvider = customerManagerProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<GdprInterstitialActivity> create(Provider<CustomerRepository> customerManagerProvider, Provider<EventBus> analyticsEventsProvider, Provider<SessionManager> sessionManagerProvider) {
    return new GdprInterstitialActivityMembersInjector(customerManagerProvider, analyticsEventsProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(GdprInterstitialActivity instance) {
    injectCustomerManager(instance, customerManagerProvider.get());
    injectAnalyticsEvents(instance, analyticsEventsProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectCustomerManager(GdprInterstitialActivity instance, CustomerRepository customerManager) {
    instance.customerManager = customerManager;
  }

  public static void injectAnalyticsEvents(GdprInterstitialActivity instance, EventBus analyticsEvents) {
    instance.analyticsEvents = analyticsEvents;
  }

  public static void injectSessionManager(GdprInterstitialActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
