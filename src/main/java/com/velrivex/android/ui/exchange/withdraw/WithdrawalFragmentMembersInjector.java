package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawalFragmentMembersInjector implements MembersInjector<WithdrawalFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<FiatAccountService> fiatAccountServiceProvider;
  private final Provider<EventBus> analyticsProvider;

  public WithdrawalFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<EventBus> analyticsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WithdrawalFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<EventBus> analyticsProvider) {
    return new WithdrawalFragmentMembersInjector(accountManagerProvider, customerRepositoryProvider, fiatAccountServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WithdrawalFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAccountManager(WithdrawalFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCustomerRepository(WithdrawalFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectFiatAccountService(WithdrawalFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalytics(WithdrawalFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
