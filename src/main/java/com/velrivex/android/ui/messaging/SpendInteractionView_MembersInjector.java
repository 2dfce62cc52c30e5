/*
 * Stores an AccountManager in a SpendInteractionView's package-private field, without a null
 * check.
 */
package com.velrivex.android.ui.messaging;

import dagger.MembersInjector;

import com.velrivex.android.api.AccountManager;

public final class SpendInteractionView_MembersInjector {

  public static void injectAccountManager(SpendInteractionView instance,
      AccountManager accountApi) {
    instance.accountManager = accountApi;
  }
}
