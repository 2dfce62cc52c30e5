/*
 * Single static method that writes a FiatAccountService into an UpdateCardExpirationActivity's
 * accountService field.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class UpdateCardExpirationActivityMembersInjector {
  public static void injectAccountService(UpdateCardExpirationActivity instance, FiatAccountService accountService) {
    instance.accountService = accountService;
  }
}
