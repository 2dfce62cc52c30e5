package com.velrivex.android.ui.kyc;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KycBirthdayViewMembersInjector implements MembersInjector<KycBirthdayView> {
  private final Provider<CustomerRepository> accountRepositoryProvider;

  public KycBirthdayViewMembersInjector(Provider<CustomerRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<KycBirthdayView> create(Provider<CustomerRepository> accountRepositoryProvider) {
    return new KycBirthdayViewMembersInjector(accountRepositoryProvider);
  }

  @Override
  public void injectMembers(KycBirthdayView instance) {
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(KycBirthdayView instance, CustomerRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
