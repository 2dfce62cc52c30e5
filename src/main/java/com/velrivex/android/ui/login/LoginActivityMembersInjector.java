/*
 * Static helpers that write each dependency straight into a package-visible LoginActivity field,
 * one setter per dependency. Every setter is a bare assignment with no null check, so the
 * activity's fields and this class must stay in the same package.
 */
package com.velrivex.android.ui.login;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.SessionManager;

public final class LoginActivityMembersInjector {
    public static void injectAnalytics(LoginActivity instance, EventBus analytics) {
        instance.analytics = analytics;
    }

    /**
     * The target fields are named differently from the parameters: the repository goes into
     * apiService and the DeviceSettings into userSession.
     */
    public static void injectAuthApi(LoginActivity instance, CustomerRepository authApi) {
        instance.apiService = authApi;
    }

    public static void injectAccountApi(LoginActivity instance, DeviceSettings accountApi) {
        instance.userSession = accountApi;
    }

    public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSessionManager(LoginActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
