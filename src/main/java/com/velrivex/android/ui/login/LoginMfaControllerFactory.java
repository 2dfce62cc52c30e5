package com.velrivex.android.ui.login;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginMfaControllerFactory implements Factory<LoginMfaController> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> authApiProvider;

  public LoginMfaControllerFactory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> authApiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public LoginMfaController get() {
    return new LoginMfaController(
        sessionManagerProvider.get(),
        authApiProvider.get());
  }

  public static LoginMfaControllerFactory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> authApiProvider) {
    return new LoginMfaControllerFactory(sessionManagerProvider, authApiProvider);
  }
}
