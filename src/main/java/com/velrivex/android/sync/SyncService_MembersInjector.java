/*
 * Assigns each injected dependency of a SyncService by writing directly to its package-private
 * field, with one static method per field. Each method only stores the reference and does no null
 * check. Calling order does not matter, but a field must be set before the service reads it: most
 * are read in onBind, and syncRegistry is read in onDestroy.
 */
package com.velrivex.android.sync;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.util.FingerprintAuth;

/**
 * Method names follow the field names rather than the types: injectSyncRegistry takes a
 * PinManager, and injectPreferences takes a FingerprintAuth.
 */
public final class SyncService_MembersInjector {

  public static void injectReferralApi(SyncService instance, ReferralManager referralApi) {
    instance.referralApi = referralApi;
  }

  public static void injectSessionManager(SyncService instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSyncRegistry(SyncService instance, PinManager syncRegistry) {
    instance.syncRegistry = syncRegistry;
  }

  public static void injectProfileApi(SyncService instance, RemoteConfigManager profileApi) {
    instance.profileApi = profileApi;
  }

  public static void injectSessionApi(SyncService instance,
      CustomerRepository sessionApi) {
    instance.sessionApi = sessionApi;
  }

  public static void injectContactApi(SyncService instance, ContactUploader contactApi) {
    instance.contactApi = contactApi;
  }

  public static void injectUserStore(SyncService instance, CustomerSettings userStore) {
    instance.userStore = userStore;
  }

  public static void injectPreferences(SyncService instance, FingerprintAuth preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(SyncService instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
