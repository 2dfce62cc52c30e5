/*
 * Assigns an AccountManager to a RequestInteractionView's package-visible field from outside the
 * instance.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.AccountManager;

public final class InteractionViewInjector {
  public static void injectAccountManager(RequestInteractionView instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
