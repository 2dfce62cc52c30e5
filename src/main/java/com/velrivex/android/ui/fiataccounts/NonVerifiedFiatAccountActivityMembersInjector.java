/*
 * Single static method that writes a FiatAccountService into a NonVerifiedFiatAccountActivity's
 * field, replacing any value already there.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class NonVerifiedFiatAccountActivityMembersInjector {
  public static void injectFiatAccountService(NonVerifiedFiatAccountActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
