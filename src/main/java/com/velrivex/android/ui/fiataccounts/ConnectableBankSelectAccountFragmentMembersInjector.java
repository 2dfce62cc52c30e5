/*
 * Single static method that writes a FiatAccountService into a
 * ConnectableBankSelectAccountFragment's field, replacing whatever it held before.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankSelectAccountFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankSelectAccountFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
