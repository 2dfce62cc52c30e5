package com.velrivex.android.ui.settings.convert;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBaseCurrencyFragmentMembersInjector implements MembersInjector<ChangeBaseCurrencyFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<AclManager> aclManagerProvider;

  public ChangeBaseCurrencyFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AclManager> aclManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.aclManagerProvider = aclManagerProvider;
  }

  public static MembersInjector<ChangeBaseCurrencyFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AclManager> aclManagerProvider) {
    return new ChangeBaseCurrencyFragmentMembersInjector(accountManagerProvider, customerRepositoryProvider, aclManagerProvider);
  }

  @Override
  public void injectMembers(ChangeBaseCurrencyFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAclManager(instance, aclManagerProvider.get());
  }

  public static void injectAccountManager(ChangeBaseCurrencyFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCustomerRepository(ChangeBaseCurrencyFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAclManager(ChangeBaseCurrencyFragment instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }
}
