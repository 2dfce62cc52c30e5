/*
 * Gives a FacebookSettingsActivity its ACL manager and customer repository by assigning each one
 * directly to a field. The repository goes into customerManager.
 */
package com.velrivex.android.ui.facebook;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;

public final class FacebookSettingsActivityInjector {

  public static void injectActionGate(FacebookSettingsActivity instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  public static void injectCustomerRepository(FacebookSettingsActivity instance,
      CustomerRepository customerRepository) {
    instance.customerManager = customerRepository;
  }
}
