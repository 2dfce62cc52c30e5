package com.velrivex.android.ui.verification;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationHelperMembersInjector implements MembersInjector<VerificationHelper> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public VerificationHelperMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<VerificationHelper> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new VerificationHelperMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(VerificationHelper instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(VerificationHelper instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
