package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyBankAccountViewMembersInjector implements MembersInjector<VerifyBankAccountActivity.VerifyBankAccountView> {
  private final Provider<FiatAccountService> fiatAccountServiceProvider;

  public VerifyBankAccountViewMembersInjector(Provider<FiatAccountService> fiatAccountServiceProvider) {
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
  }

  public static MembersInjector<VerifyBankAccountActivity.VerifyBankAccountView> create(Provider<FiatAccountService> fiatAccountServiceProvider) {
    return new VerifyBankAccountViewMembersInjector(fiatAccountServiceProvider);
  }

  @Override
  public void injectMembers(VerifyBankAccountActivity.VerifyBankAccountView instance) {
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
  }

  public static void injectFiatAccountService(VerifyBankAccountActivity.VerifyBankAccountView instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
