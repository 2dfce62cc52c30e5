/*
 * Writes the MFA controller and session manager straight into package-visible LoginMfaActivity
 * fields; each setter is a plain assignment with no null check.
 */
package com.velrivex.android.ui.login;

import dagger.MembersInjector;

import com.velrivex.android.api.SessionManager;

public final class LoginMfaActivityMembersInjector {
    public static void injectPresenter(LoginMfaActivity instance, LoginMfaController presenter) {
        instance.presenter = presenter;
    }

    public static void injectSessionManager(LoginMfaActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
