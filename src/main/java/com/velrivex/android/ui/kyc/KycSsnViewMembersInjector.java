package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycSsnViewMembersInjector implements MembersInjector<KycSsnView> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public KycSsnViewMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<KycSsnView> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new KycSsnViewMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(KycSsnView instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(KycSsnView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
