package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycAdditionalViewMembersInjector implements MembersInjector<KycAdditionalView> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public KycAdditionalViewMembersInjector(Provider<CustomerRepository> customerRepositoryProvider, Provider<CountryRepository> countryRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  public static MembersInjector<KycAdditionalView> create(Provider<CustomerRepository> customerRepositoryProvider, Provider<CountryRepository> countryRepositoryProvider) {
    return new KycAdditionalViewMembersInjector(customerRepositoryProvider, countryRepositoryProvider);
  }

  @Override
  public void injectMembers(KycAdditionalView instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectCountryRepository(instance, countryRepositoryProvider.get());
  }

  public static void injectCustomerRepository(KycAdditionalView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectCountryRepository(KycAdditionalView instance, CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }
}
