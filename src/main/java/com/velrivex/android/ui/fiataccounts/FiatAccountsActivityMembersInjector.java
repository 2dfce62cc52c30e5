/*
 * Four static methods that place an AclManager, an EventBus, a CustomerRepository and a
 * FiatAccountService into a FiatAccountsActivity's fields. Each only assigns, with no null check,
 * so repeated calls keep the last argument.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

public final class FiatAccountsActivityMembersInjector {
  /**
   * The AclManager is stored under the field name aclService.
   */
  public static void injectAclService(FiatAccountsActivity instance, AclManager aclService) {
    instance.aclService = aclService;
  }

  public static void injectAnalytics(FiatAccountsActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectCustomerService(FiatAccountsActivity instance, CustomerRepository customerService) {
    instance.customerService = customerService;
  }

  public static void injectFiatAccountService(FiatAccountsActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
