/*
 * Static setters that store each given dependency into a package-visible field of an L1Activity
 * instance. Each one only assigns the reference, so a null argument is stored as is. The instance
 * must already exist before any setter is called.
 */
package com.velrivex.android.ui.verification.level1;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;

public final class L1ActivityInjector {
  /**
   * Parameter names differ from the fields they fill: the AclManager goes into aclManager, and
   * each setter below likewise puts its argument into the field of matching type.
   */
  public static void injectApiClient(L1Activity instance, AclManager apiClient) {
    instance.aclManager = apiClient;
  }

  public static void injectAnalyticsTracker(L1Activity instance, EventBus analyticsTracker) {
    instance.analytics = analyticsTracker;
  }

  public static void injectApiHelper(L1Activity instance, CustomerRepository apiHelper) {
    instance.customerApi = apiHelper;
  }

  public static void injectApiConfig(L1Activity instance, CountryRepository apiConfig) {
    instance.countryRepository = apiConfig;
  }

  public static void injectSessionManager(L1Activity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
