package com.velrivex.android.ui.kyc;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycActivityMembersInjector implements MembersInjector<KycActivity> {
  private final Provider<EventBus> analyticsProvider;

  private final Provider<CustomerRepository> customerApiProvider;

  public KycActivityMembersInjector(Provider<EventBus> analyticsProvider, Provider<CustomerRepository> customerApiProvider) {
    this.analyticsProvider = analyticsProvider;
    this.customerApiProvider = customerApiProvider;
  }

  public static MembersInjector<KycActivity> create(Provider<EventBus> analyticsProvider, Provider<CustomerRepository> customerApiProvider) {
    return new KycActivityMembersInjector(analyticsProvider, customerApiProvider);
  }

  @Override
  public void injectMembers(KycActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
  }

  public static void injectAnalytics(KycActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectCustomerApi(KycActivity instance, CustomerRepository customerApi) {
    instance.customerApi = customerApi;
  }
}
