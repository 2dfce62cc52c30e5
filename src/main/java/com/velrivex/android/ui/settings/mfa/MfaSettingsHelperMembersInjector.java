package com.velrivex.android.ui.settings.mfa;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MfaSettingsHelperMembersInjector implements MembersInjector<MfaSettingsHelper> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public MfaSettingsHelperMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<MfaSettingsHelper> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new MfaSettingsHelperMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(MfaSettingsHelper instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(MfaSettingsHelper instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
