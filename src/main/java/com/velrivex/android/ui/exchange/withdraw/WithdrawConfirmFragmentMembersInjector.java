package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.util.FingerprintAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawConfirmFragmentMembersInjector implements MembersInjector<WithdrawConfirmFragment> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<FingerprintAuth> fingerprintAuthProvider;
  private final Provider<EventBus> analyticsProvider;

  public WithdrawConfirmFragmentMembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FingerprintAuth> fingerprintAuthProvider,
      Provider<EventBus> analyticsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fingerprintAuthProvider = fingerprintAuthProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WithdrawConfirmFragment> create(Provider<AccountManager> accountManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<FingerprintAuth> fingerprintAuthProvider,
      Provider<EventBus> analyticsProvider) {
    return new WithdrawConfirmFragmentMembersInjector(accountManagerProvider, sessionManagerProvider, fingerprintAuthProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WithdrawConfirmFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFingerprintAuth(instance, fingerprintAuthProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAccountManager(WithdrawConfirmFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSessionManager(WithdrawConfirmFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFingerprintAuth(WithdrawConfirmFragment instance, FingerprintAuth fingerprintAuth) {
    instance.fingerprintAuth = fingerprintAuth;
  }

  public static void injectAnalytics(WithdrawConfirmFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
