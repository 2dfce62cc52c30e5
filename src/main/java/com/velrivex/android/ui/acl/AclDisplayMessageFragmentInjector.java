/*
 * Writes the SessionManager into the sign-out dialog's sessionManager field, which its positive
 * button uses to log out.
 */
package com.velrivex.android.ui.acl;

import com.velrivex.android.api.SessionManager;

public final class AclDisplayMessageFragmentInjector {
  public static void injectSessionManager(
      AclDisplayMessageActivity.SignOutDialogFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
