package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycPostalViewMembersInjector implements MembersInjector<KycPostalView> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public KycPostalViewMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<KycPostalView> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new KycPostalViewMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(KycPostalView instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(KycPostalView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
