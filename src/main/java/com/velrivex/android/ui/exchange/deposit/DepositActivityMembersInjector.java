package com.velrivex.android.ui.exchange.deposit;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositActivityMembersInjector implements MembersInjector<DepositActivity> {
  private final Provider<RemoteConfigManager> paymentServiceProvider;
  private final Provider<CustomerRepository> customerSessionProvider;
  private final Provider<AclManager> aclGuardProvider;
  private final Provider<FiatAccountService> fiatAccountNavigatorProvider;

  public DepositActivityMembersInjector(Provider<RemoteConfigManager> paymentServiceProvider,
      Provider<CustomerRepository> customerSessionProvider,
      Provider<AclManager> aclGuardProvider,
      Provider<FiatAccountService> fiatAccountNavigatorProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.customerSessionProvider = customerSessionProvider;
    this.aclGuardProvider = aclGuardProvider;
    this.fiatAccountNavigatorProvider = fiatAccountNavigatorProvider;
  }

  public static MembersInjector<DepositActivity> create(Provider<RemoteConfigManager> paymentServiceProvider,
      Provider<CustomerRepository> customerSessionProvider,
      Provider<AclManager> aclGuardProvider,
      Provider<FiatAccountService> fiatAccountNavigatorProvider) {
    return new DepositActivityMembersInjector(paymentServiceProvider, customerSessionProvider, aclGuardProvider, fiatAccountNavigatorProvider);
  }

  @Override
  public void injectMembers(DepositActivity instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
    injectCustomerSession(instance, customerSessionProvider.get());
    injectAclGuard(instance, aclGuardProvider.get());
    injectFiatAccountNavigator(instance, fiatAccountNavigatorProvider.get());
  }

  public static void injectPaymentService(DepositActivity instance, RemoteConfigManager paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectCustomerSession(DepositActivity instance, CustomerRepository customerSession) {
    instance.customerSession = customerSession;
  }

  public static void injectAclGuard(DepositActivity instance, AclManager aclGuard) {
    instance.aclGuard = aclGuard;
  }

  public static void injectFiatAccountNavigator(DepositActivity instance, FiatAccountService fiatAccountNavigator) {
    instance.fiatAccountNavigator = fiatAccountNavigator;
  }
}
