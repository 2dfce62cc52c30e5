/*
 * Static setters, each writing one dependency into a package-visible field of SettingsFragment
 * with the same name, so the field names and visibility must match these methods. No setter checks
 * for null, and none reads another field, so they can run in any order. Field names do not always
 * follow their types: aclStore holds an AclManager, analyticsTracker an EventBus, and
 * settingsHelper a CustomerPreferences.
 */
package com.velrivex.android.ui.settings;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.FingerprintAuth;

public final class SettingsFragment_MembersInjector {
  public static void injectAclStore(SettingsFragment instance, AclManager aclStore) {
    instance.aclStore = aclStore;
  }

  public static void injectAnalyticsTracker(SettingsFragment instance, EventBus analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectCustomerRepository(
      SettingsFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * mfaManager is typed CustomerSettings. In the same way, versionProvider holds a
   * RemoteConfigManager, sessionController a SessionManager and fingerprintManager a
   * FingerprintAuth.
   */
  public static void injectMfaManager(SettingsFragment instance, CustomerSettings mfaManager) {
    instance.mfaManager = mfaManager;
  }

  public static void injectPinManager(SettingsFragment instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectVersionProvider(
      SettingsFragment instance, RemoteConfigManager versionProvider) {
    instance.versionProvider = versionProvider;
  }

  public static void injectSessionController(
      SettingsFragment instance, SessionManager sessionController) {
    instance.sessionController = sessionController;
  }

  public static void injectSettingsHelper(
      SettingsFragment instance, CustomerPreferences settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }

  public static void injectFingerprintManager(
      SettingsFragment instance, FingerprintAuth fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }
}
