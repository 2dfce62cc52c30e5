package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycAddressViewMembersInjector implements MembersInjector<KycAddressView> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public KycAddressViewMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<KycAddressView> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new KycAddressViewMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(KycAddressView instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(KycAddressView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
