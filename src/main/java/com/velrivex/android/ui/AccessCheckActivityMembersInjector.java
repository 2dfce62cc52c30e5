/*
 * Static setters that write each collaborator straight into a package-private field of a
 * SessionGuardActivity, one method per field, with no checks, so a null argument is stored as it
 * is.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.SessionManager;

public final class AccessCheckActivityMembersInjector {
  public static void injectCustomerStore(SessionGuardActivity instance, CustomerRepository customerStore) {
    instance.customerStore = customerStore;
  }

  public static void injectSessionManager(SessionGuardActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectAclStore(SessionGuardActivity instance, AclManager aclStore) {
    instance.aclStore = aclStore;
  }

  public static void injectPinStore(SessionGuardActivity instance, PinManager pinStore) {
    instance.pinStore = pinStore;
  }

  /**
   * The FiatAccountService ends up in the field named configStore, so the parameter and field
   * names here do not follow the type names.
   */
  public static void injectConfigStore(SessionGuardActivity instance, FiatAccountService configStore) {
    instance.configStore = configStore;
  }
}
