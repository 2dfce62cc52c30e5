package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycCountryPickerViewMembersInjector implements MembersInjector<KycCountryPickerView> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  public KycCountryPickerViewMembersInjector(Provider<CountryRepository> countryRepositoryProvider, Provider<CustomerRepository> customerRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<KycCountryPickerView> create(Provider<CountryRepository> countryRepositoryProvider, Provider<CustomerRepository> customerRepositoryProvider) {
    return new KycCountryPickerViewMembersInjector(countryRepositoryProvider, customerRepositoryProvider);
  }

  @Override
  public void injectMembers(KycCountryPickerView instance) {
    injectCountryRepository(instance, countryRepositoryProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCountryRepository(KycCountryPickerView instance, CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }

  public static void injectCustomerRepository(KycCountryPickerView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
