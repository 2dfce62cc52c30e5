/*
 * Single static method that writes a FiatAccountService into a ConnectableBankMfaDeviceFragment's
 * field, replacing any value already there.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.FiatAccountService;

public final class ConnectableBankMfaDeviceFragmentMembersInjector {
  public static void injectFiatAccountService(ConnectableBankMfaDeviceFragment instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
