/*
 * Supplies a FacebookLinkedView with its collaborators. Each static method writes one dependency
 * straight into a field of the given view. Go by the parameter type, not the method name:
 * injectLinkService sets the customer repository, injectAccountService sets the settings, and
 * injectCustomerRepository sets the Facebook link manager.
 */
package com.velrivex.android.ui.facebook;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;

public final class FacebookLinkedViewInjector {

  public static void injectLinkService(FacebookLinkedView instance, CustomerRepository customerRepository
      ) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAccountService(FacebookLinkedView instance,
      CustomerSettings customerSettings) {
    instance.customerSettings = customerSettings;
  }

  public static void injectCustomerRepository(FacebookLinkedView instance,
      FacebookLinkManager facebookLinkManager) {
    instance.facebookLinkManager = facebookLinkManager;
  }
}
