package com.velrivex.android.ui.login;

import android.content.Context;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> authApiProvider;
  private final Provider<DeviceSettings> accountApiProvider;

  public LoginPresenterFactory(
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> authApiProvider,
      Provider<DeviceSettings> accountApiProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authApiProvider = authApiProvider;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(
        contextProvider.get(),
        sessionManagerProvider.get(),
        authApiProvider.get(),
        accountApiProvider.get());
  }

  public static LoginPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> authApiProvider,
      Provider<DeviceSettings> accountApiProvider) {
    return new LoginPresenterFactory(contextProvider, sessionManagerProvider, authApiProvider, accountApiProvider);
  }
}
