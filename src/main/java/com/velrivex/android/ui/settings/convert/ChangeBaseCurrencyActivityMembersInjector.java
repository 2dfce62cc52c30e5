package com.velrivex.android.ui.settings.convert;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBaseCurrencyActivityMembersInjector implements MembersInjector<ChangeBaseCurrencyActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<EventBus> analyticsProvider;

  public ChangeBaseCurrencyActivityMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ChangeBaseCurrencyActivity> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    return new ChangeBaseCurrencyActivityMembersInjector(customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ChangeBaseCurrencyActivity instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCustomerRepository(ChangeBaseCurrencyActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(ChangeBaseCurrencyActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
