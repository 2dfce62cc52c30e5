/*
 * Static helpers that each write one dependency straight into a field of a ScanCodeActivity, so
 * the fields must be visible from this package. The calls are independent of each other and may
 * run in any order. Method names do not always match the field they fill: injectLocationService
 * sets conversationApi.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;

public final class ScanCodeActivityInjector {
    public static void injectAnalytics(ScanCodeActivity instance, EventBus analytics) {
        instance.analyticsEvents = analytics;
    }

    public static void injectCustomerService(ScanCodeActivity instance, CustomerRepository customerRepository) {
        instance.customerManager = customerRepository;
    }

    public static void injectSettingsService(ScanCodeActivity instance, DeviceSettings deviceSettings) {
        instance.deviceSettings = deviceSettings;
    }

    public static void injectLocationService(ScanCodeActivity instance, ConversationApi conversationApi) {
        instance.conversationApi = conversationApi;
    }
}
