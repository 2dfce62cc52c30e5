/*
 * Single static method that writes a FiatAccountService into a
 * ConnectableBankMfaQuestionsFragment's field, overwriting any earlier value.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankMfaQuestionsFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankMfaQuestionsFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
