/*
 * Assigns the given SessionManager to a MessagingActivity's sessionManager field and does nothing
 * else.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.SessionManager;

public final class MessagingActivityInjector {
  public static void injectSessionManager(
      MessagingActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
