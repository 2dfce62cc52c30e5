/*
 * Static helpers that each write one dependency straight into a field of a SendActivity, so the
 * fields must be visible from this package. Each call is independent and overwrites its field if
 * repeated. The method names follow a different scheme from the field names and argument types, so
 * always check which field a method sets.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;

public final class SendActivityInjector {
    public static void injectAccountManager(SendActivity instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * Stores the AclManager in the aclService field.
     */
    public static void injectAccountService(SendActivity instance, AclManager aclManager) {
        instance.aclService = aclManager;
    }

    public static void injectAnalytics(SendActivity instance, EventBus analytics) {
        instance.analytics = analytics;
    }

    public static void injectCustomerService(SendActivity instance, CustomerRepository customerRepository) {
        instance.customerService = customerRepository;
    }

    /**
     * Stores the DeviceSettings in the contactsService field.
     */
    public static void injectSettingsService(SendActivity instance, DeviceSettings deviceSettings) {
        instance.contactsService = deviceSettings;
    }

    /**
     * Stores the FiatAccountService in the spendService field.
     */
    public static void injectFiatAccountService(SendActivity instance, FiatAccountService fiatAccountService) {
        instance.spendService = fiatAccountService;
    }

    /**
     * Stores the RemoteConfigManager in the transactionService field.
     */
    public static void injectTransferService(SendActivity instance, RemoteConfigManager remoteConfigManager) {
        instance.transactionService = remoteConfigManager;
    }

    /**
     * Stores the SendManager in the presenter field.
     */
    public static void injectFundingSource(SendActivity instance, SendManager sendManager) {
        instance.presenter = sendManager;
    }
}
