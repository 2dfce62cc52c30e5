/*
 * Static helpers that assign MfaResetFragment's injected fields directly; this only works because
 * those fields are package-visible in this package.
 */
package com.velrivex.android.ui.login.resetpass;

import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

public final class MfaResetFragmentInjector {
  public static void injectAuthApi(MfaResetFragment instance, PasswordResetApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectSessionManager(MfaResetFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
