package com.velrivex.android.ui;

import com.velrivex.android.api.SessionManager;

public final class NoAccountActivityInjector implements dagger.MembersInjector<NoAccountActivity> {
  public static void injectSessionManager(
      NoAccountActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
