/*
 * Three static methods that place an AclManager, a CustomerRepository and a FiatAccountService
 * into the matching fields of an AddUKBankActivity, each a bare assignment without checks.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

public final class AddUKBankActivityMembersInjector {
  public static void injectAclManager(AddUKBankActivity instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  /**
   * The CustomerRepository is stored under the field name customerPiiService.
   */
  public static void injectCustomerPiiService(AddUKBankActivity instance, CustomerRepository customerPiiService) {
    instance.customerPiiService = customerPiiService;
  }

  public static void injectFiatAccountService(AddUKBankActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }
}
