package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBankAccountFragmentMembersInjector implements MembersInjector<AddBankAccountFragment> {
  private final Provider<FiatAccountService> fiatAccountServiceProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<EventBus> analyticsProvider;

  public AddBankAccountFragmentMembersInjector(Provider<FiatAccountService> fiatAccountServiceProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<EventBus> analyticsProvider) {
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AddBankAccountFragment> create(Provider<FiatAccountService> fiatAccountServiceProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<EventBus> analyticsProvider) {
    return new AddBankAccountFragmentMembersInjector(fiatAccountServiceProvider, customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AddBankAccountFragment instance) {
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectFiatAccountService(AddBankAccountFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectCustomerRepository(AddBankAccountFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(AddBankAccountFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
