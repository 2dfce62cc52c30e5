package com.velrivex.android.ui;

import com.velrivex.android.api.SessionManager;

public final class NoAccountActivityInjector implements a.b<NoAccountActivity> {
  public static void injectSessionManager(
      NoAccountActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
