package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawActivityMembersInjector implements MembersInjector<WithdrawActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<AclManager> aclManagerProvider;
  private final Provider<FiatAccountService> fiatAccountServiceProvider;

  public WithdrawActivityMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AclManager> aclManagerProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.aclManagerProvider = aclManagerProvider;
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
  }

  public static MembersInjector<WithdrawActivity> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AclManager> aclManagerProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider) {
    return new WithdrawActivityMembersInjector(customerRepositoryProvider, aclManagerProvider, fiatAccountServiceProvider);
  }

  @Override
  public void injectMembers(WithdrawActivity instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAclManager(instance, aclManagerProvider.get());
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
  }

  public static void injectCustomerRepository(WithdrawActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAclManager(WithdrawActivity instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  public static void injectFiatAccountService(WithdrawActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
