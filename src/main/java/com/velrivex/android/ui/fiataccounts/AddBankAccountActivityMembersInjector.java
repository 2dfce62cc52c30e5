package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBankAccountActivityMembersInjector implements MembersInjector<AddBankAccountActivity> {
  private final Provider<AclManager> actionGateProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<FiatAccountService> fiatAccountServiceProvider;

  private final Provider<EventBus> analyticsProvider;

  public AddBankAccountActivityMembersInjector(Provider<AclManager> actionGateProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<FiatAccountService> fiatAccountServiceProvider, Provider<EventBus> analyticsProvider) {
    this.actionGateProvider = actionGateProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AddBankAccountActivity> create(Provider<AclManager> actionGateProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<FiatAccountService> fiatAccountServiceProvider, Provider<EventBus> analyticsProvider) {
    return new AddBankAccountActivityMembersInjector(actionGateProvider, customerRepositoryProvider, fiatAccountServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AddBankAccountActivity instance) {
    injectActionGate(instance, actionGateProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectActionGate(AddBankAccountActivity instance, AclManager actionGate) {
    instance.actionGate = actionGate;
  }

  public static void injectCustomerRepository(AddBankAccountActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectFiatAccountService(AddBankAccountActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectAnalytics(AddBankAccountActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
