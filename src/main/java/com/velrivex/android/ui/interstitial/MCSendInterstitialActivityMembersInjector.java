package com.velrivex.android.ui.interstitial;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCSendInterstitialActivityMembersInjector implements MembersInjector<MCSendInterstitialActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public MCSendInterstitialActivityMembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<MCSendInterstitialActivity> create(Provider<CustomerRepository> customerRepositoryProvider) {
    return new MCSendInterstitialActivityMembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(MCSendInterstitialActivity instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(MCSendInterstitialActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
