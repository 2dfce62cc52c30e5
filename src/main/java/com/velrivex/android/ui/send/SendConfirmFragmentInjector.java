/*
 * Static helpers that each write one dependency straight into a field of a SendConfirmFragment, so
 * the fields must be visible from this package. Each call is independent, and a repeated call
 * simply replaces the stored value.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.util.FingerprintAuth;

public final class SendConfirmFragmentInjector {
    public static void injectAnalytics(SendConfirmFragment instance, EventBus analytics) {
        instance.analytics = analytics;
    }

    public static void injectCustomerService(SendConfirmFragment instance, CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    /**
     * Stores the SendManager in the sendManager field.
     */
    public static void injectFundingSource(SendConfirmFragment instance, SendManager sendManager) {
        instance.sendManager = sendManager;
    }

    public static void injectSessionManager(SendConfirmFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * Stores the FingerprintAuth in the fingerprintAuth field, despite the image-loader method
     * name.
     */
    public static void injectImageLoader(SendConfirmFragment instance, FingerprintAuth fingerprintAuth) {
        instance.fingerprintAuth = fingerprintAuth;
    }
}
