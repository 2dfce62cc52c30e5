package com.velrivex.android.ui.settings.limits;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleLimitsFragmentMembersInjector implements MembersInjector<MultipleLimitsFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<EventBus> analyticsProvider;

  public MultipleLimitsFragmentMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MultipleLimitsFragment> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    return new MultipleLimitsFragmentMembersInjector(customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MultipleLimitsFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCustomerRepository(MultipleLimitsFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(MultipleLimitsFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
