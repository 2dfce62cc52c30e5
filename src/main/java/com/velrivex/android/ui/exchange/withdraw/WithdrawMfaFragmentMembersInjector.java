package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawMfaFragmentMembersInjector implements MembersInjector<WithdrawMfaFragment> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public WithdrawMfaFragmentMembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<WithdrawMfaFragment> create(Provider<SessionManager> sessionManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new WithdrawMfaFragmentMembersInjector(sessionManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(WithdrawMfaFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectSessionManager(WithdrawMfaFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectAccountManager(WithdrawMfaFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
