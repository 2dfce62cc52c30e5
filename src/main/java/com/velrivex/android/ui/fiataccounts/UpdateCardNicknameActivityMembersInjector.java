/*
 * Single static method that writes a FiatAccountService into an UpdateCardNicknameActivity's
 * field, overwriting any earlier value.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class UpdateCardNicknameActivityMembersInjector {
  public static void injectFiatAccountService(UpdateCardNicknameActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
