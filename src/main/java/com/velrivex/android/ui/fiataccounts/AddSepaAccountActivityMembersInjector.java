/*
 * Static setters, each writing one collaborator into a field of an AddSepaAccountActivity: an
 * AclManager, an EventBus, a CustomerRepository, a FiatAccountService and a CountryRepository. The
 * activity's fields must be at least package-visible for these assignments to compile. Each method
 * only assigns, with no null check and no guard against repeat calls, so the last value passed
 * wins.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

public final class AddSepaAccountActivityMembersInjector {
  /**
   * The AclManager lands in a field named aclGuard, so the parameter type, not the field name,
   * tells a caller what to pass.
   */
  public static void injectAclGuard(AddSepaAccountActivity instance, AclManager aclGuard) {
    instance.aclGuard = aclGuard;
  }

  public static void injectAnalytics(AddSepaAccountActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectCustomerApi(AddSepaAccountActivity instance, CustomerRepository customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectFiatAccountApi(AddSepaAccountActivity instance, FiatAccountService fiatAccountApi) {
    instance.fiatAccountApi = fiatAccountApi;
  }

  public static void injectCountryRepository(AddSepaAccountActivity instance, CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }
}
