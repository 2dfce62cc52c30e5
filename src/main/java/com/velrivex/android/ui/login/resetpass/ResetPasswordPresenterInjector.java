/*
 * Static helpers that assign ResetPasswordPresenter's injected fields directly; this only works
 * because those fields are package-visible in this package.
 */
package com.velrivex.android.ui.login.resetpass;

import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PasswordResetApi;

import dagger.MembersInjector;

public final class ResetPasswordPresenterInjector {
  public static void injectAuthApi(ResetPasswordPresenter instance, PasswordResetApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectSession(ResetPasswordPresenter instance, CustomerSettings session) {
    instance.session = session;
  }
}
