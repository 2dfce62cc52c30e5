/*
 * Static helpers, each storing one dependency in a TopLevelActivity field; those fields must be
 * visible from this package. The methods are independent and can run in any order. None checks for
 * null, so a null argument just leaves that field null.
 */
package com.velrivex.android.ui.messaging;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.util.FingerprintAuth;

public final class TopLevelActivity_MembersInjector {

    public static void injectSettingsApi(TopLevelActivity instance, RemoteConfigManager pageStore) {
        instance.remoteConfigManager = pageStore;
    }

    /**
     * Each call fills the field that matches its argument type; this one stores a FingerprintAuth
     * in fingerprintAuth.
     */
    public static void injectPreferences(TopLevelActivity instance, FingerprintAuth viewUtils) {
        instance.fingerprintAuth = viewUtils;
    }

    public static void injectAccountApi(TopLevelActivity instance, AclManager aclApi) {
        instance.aclApi = aclApi;
    }

    public static void injectAnalytics(TopLevelActivity instance, EventBus analytics) {
        instance.analytics = analytics;
    }

    public static void injectContactsApi(TopLevelActivity instance, ContactUploader syncApi) {
        instance.syncApi = syncApi;
    }

    /**
     * A CustomerRepository goes to customerApi here, and the next method stores a CustomerSettings
     * in prefs.
     */
    public static void injectTransactionsApi(TopLevelActivity instance, CustomerRepository customerApi) {
        instance.customerApi = customerApi;
    }

    public static void injectConversionsApi(TopLevelActivity instance, CustomerSettings prefs) {
        instance.prefs = prefs;
    }

    public static void injectNotificationsApi(TopLevelActivity instance, FiatAccountService fiatAccountApi) {
        instance.fiatAccountApi = fiatAccountApi;
    }

}
