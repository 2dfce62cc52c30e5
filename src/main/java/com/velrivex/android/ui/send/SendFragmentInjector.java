/*
 * Static helpers that each write one dependency straight into a field of a SendFragment, so the
 * fields must be visible from this package. Each call is independent, can run in any order, and a
 * repeated call replaces the stored value. Method names, argument types and field names often
 * disagree, so check the assignment rather than the method name when wiring a dependency.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.Growth031Tracker;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.util.AppTimeUtils;

public final class SendFragmentInjector {
    public static void injectGiphyService(SendFragment instance, GiphyService giphyService) {
        instance.giphyApi = giphyService;
    }

    /**
     * Stores the PinManager in the permissionHelper field.
     */
    public static void injectSyncService(SendFragment instance, PinManager pinManager) {
        instance.permissionHelper = pinManager;
    }

    public static void injectTransferService(SendFragment instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfig = remoteConfigManager;
    }

    /**
     * Stores the Growth031Tracker in the gifLocale field.
     */
    public static void injectContactService(SendFragment instance, Growth031Tracker growth031Tracker) {
        instance.gifLocale = growth031Tracker;
    }

    public static void injectAccountService(SendFragment instance, AclManager aclManager) {
        instance.aclApi = aclManager;
    }

    public static void injectAnalytics(SendFragment instance, EventBus analytics) {
        instance.analytics = analytics;
    }

    public static void injectCustomerService(SendFragment instance, CustomerRepository customerRepository) {
        instance.customerSession = customerRepository;
    }

    /**
     * Stores the CustomerSettings in the accountApi field.
     */
    public static void injectSpendService(SendFragment instance, CustomerSettings customerSettings) {
        instance.accountApi = customerSettings;
    }

    /**
     * Stores the FacebookLinkManager in the transferApi field.
     */
    public static void injectNotificationService(SendFragment instance, FacebookLinkManager facebookLinkManager) {
        instance.transferApi = facebookLinkManager;
    }

    /**
     * Stores the AppTimeUtils in the photoUriProvider field.
     */
    public static void injectClipboardHelper(SendFragment instance, AppTimeUtils appTimeUtils) {
        instance.photoUriProvider = appTimeUtils;
    }

    /**
     * Stores the SendManager in the spendState field.
     */
    public static void injectFundingSource(SendFragment instance, SendManager sendManager) {
        instance.spendState = sendManager;
    }

    public static void injectPinStore(SendFragment instance, CountryCodeSource refreshTrigger) {
        instance.refreshTrigger = refreshTrigger;
    }
}
