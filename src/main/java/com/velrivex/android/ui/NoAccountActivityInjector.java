/*
 * Assigns the given SessionManager to the sessionManager2 field of a NoAccountActivity.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.SessionManager;

public final class NoAccountActivityInjector {
  public static void injectSessionManager(
      NoAccountActivity instance, SessionManager sessionManager) {
    instance.sessionManager2 = sessionManager;
  }
}
