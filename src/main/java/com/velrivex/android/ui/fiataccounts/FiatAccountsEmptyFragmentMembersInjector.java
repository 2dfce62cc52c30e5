/*
 * Two static methods that assign an AclManager and a CustomerRepository to a
 * FiatAccountsEmptyFragment's fields, each a plain unchecked write.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;

public final class FiatAccountsEmptyFragmentMembersInjector {
  public static void injectAclManager(FiatAccountsEmptyFragment instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  public static void injectCustomerRepository(FiatAccountsEmptyFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
