package com.velrivex.android.ui.exchange.deposit;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositFragmentMembersInjector implements MembersInjector<DepositFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<FiatAccountService> fiatAccountServiceProvider;
  private final Provider<EventBus> analyticsProvider;

  public DepositFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<EventBus> analyticsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DepositFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<EventBus> analyticsProvider) {
    return new DepositFragmentMembersInjector(accountManagerProvider, customerRepositoryProvider, fiatAccountServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DepositFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAccountManager(DepositFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCustomerRepository(DepositFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectFiatAccountService(DepositFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalytics(DepositFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
