package com.velrivex.android.ui.settings.convert;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeCurrencyPendingFragmentMembersInjector implements MembersInjector<ChangeCurrencyPendingFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public ChangeCurrencyPendingFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<ChangeCurrencyPendingFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new ChangeCurrencyPendingFragmentMembersInjector(accountManagerProvider, customerRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangeCurrencyPendingFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectAccountManager(ChangeCurrencyPendingFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCustomerRepository(ChangeCurrencyPendingFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
