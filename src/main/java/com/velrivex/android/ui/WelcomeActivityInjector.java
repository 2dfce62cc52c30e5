/*
 * Static setters that each write one dependency into a WelcomeActivity field, in any order and
 * with no checks. Several method and parameter names differ from the types they take, so match
 * them by type: injectAccountManager puts a CountryCatalog in pickupService, injectApiKeys a
 * DeviceSettings in referralStore, injectApiService a CountryCodeSource in localeCode,
 * injectApiSettings a RemoteConfigManager in userSettings and injectApiCallback a PinManager in
 * pinSettings.
 */
package com.velrivex.android.ui;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;

public final class WelcomeActivityInjector {
  public static void injectAnalytics(WelcomeActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectAccountManager(
      WelcomeActivity instance, CountryCatalog pickupService) {
    instance.pickupService = pickupService;
  }

  public static void injectApiKeys(WelcomeActivity instance, DeviceSettings referralStore) {
    instance.referralStore = referralStore;
  }

  public static void injectApiService(WelcomeActivity instance, CountryCodeSource localeCode) {
    instance.localeCode = localeCode;
  }

  public static void injectReferralManager(
      WelcomeActivity instance, ReferralManager referralApi) {
    instance.referralApi = referralApi;
  }

  public static void injectApiSettings(WelcomeActivity instance, RemoteConfigManager userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectSessionManager(
      WelcomeActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * The loginManager field receives a CustomerRepository.
   */
  public static void injectLoginManager(WelcomeActivity instance, CustomerRepository loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectApiCallback(WelcomeActivity instance, PinManager pinSettings) {
    instance.pinSettings = pinSettings;
  }
}
