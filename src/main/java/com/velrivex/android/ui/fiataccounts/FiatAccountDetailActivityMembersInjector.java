/*
 * Three static methods that assign an AclManager, a FiatAccountService and a
 * SecurePreferencesProvider to a FiatAccountDetailActivity, each a bare write.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.util.SecurePreferencesProvider;

public final class FiatAccountDetailActivityMembersInjector {
  /**
   * The field named apiClient actually receives an AclManager.
   */
  public static void injectApiClient(FiatAccountDetailActivity instance, AclManager apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccountService(FiatAccountDetailActivity instance, FiatAccountService accountService) {
    instance.accountService = accountService;
  }

  /**
   * The field named preferenceManager holds a SecurePreferencesProvider.
   */
  public static void injectPreferenceManager(FiatAccountDetailActivity instance, SecurePreferencesProvider preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
