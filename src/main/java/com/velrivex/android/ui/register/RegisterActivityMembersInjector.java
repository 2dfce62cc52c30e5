/*
 * Static setters that copy one dependency each straight into a package-visible field of a
 * RegisterActivity, so the activity never builds these objects itself. The method name follows the
 * dependency type, but the field written does not always match it: injectReferralManager fills
 * apiClient, injectRemoteConfigManager fills countryApi, injectApiClient fills preferenceStore and
 * injectApiHelper fills accountApi.
 */
package com.velrivex.android.ui.register;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;

/**
 * Each setter only assigns, so the instance must exist before injection and a later call replaces
 * the earlier value.
 */
public final class RegisterActivityMembersInjector {
  public static void injectAnalytics(RegisterActivity instance, EventBus analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectApiHelper(
      RegisterActivity instance, CustomerRepository accountApi) {
    instance.accountApi = accountApi;
  }

  public static void injectApiClient(RegisterActivity instance, DeviceSettings preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPinManager(RegisterActivity instance, PinManager pinPrefs) {
    instance.pinPrefs = pinPrefs;
  }

  public static void injectReferralManager(RegisterActivity instance, ReferralManager apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectRemoteConfigManager(RegisterActivity instance, RemoteConfigManager countryApi) {
    instance.countryApi = countryApi;
  }

  public static void injectSessionManager(RegisterActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCountryRepository(RegisterActivity instance, CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }
}
