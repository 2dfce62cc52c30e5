/*
 * Assigns the given SessionManager to the sessionManager field of a
 * MessagingActivity.SignOutDialogFragment.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.SessionManager;

public final class MessagingFragmentInjector {
  public static void injectSessionManager(
      MessagingActivity.SignOutDialogFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
