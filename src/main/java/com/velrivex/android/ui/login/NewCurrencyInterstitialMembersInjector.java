/*
 * Assigns the repository, account manager and event bus into package-visible fields of
 * NewCurrencyAvailableInterstitialFragment, with the repository landing in the customerApi field.
 * Each setter is a bare assignment with no null check.
 */
package com.velrivex.android.ui.login;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;

public final class NewCurrencyInterstitialMembersInjector {
    public static void injectAuthApi(NewCurrencyAvailableInterstitialFragment instance, CustomerRepository authApi) {
        instance.customerApi = authApi;
    }

    public static void injectAccountManager(NewCurrencyAvailableInterstitialFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAnalytics(NewCurrencyAvailableInterstitialFragment instance, EventBus analytics) {
        instance.analytics = analytics;
    }
}
