/*
 * Plugs LoginMfaController into the shared MFA activity as its presenter and offers no fallback
 * dialog.
 */
package com.velrivex.android.ui.login;

import android.app.AlertDialog;
import android.content.Context;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.ui.mfa.MfaActivity;
import com.velrivex.android.ui.mfa.MfaScreen;

import javax.inject.Inject;

import rx.Observable;

public class LoginMfaActivity extends MfaActivity implements MfaScreen.MfaPresenterListener {

    @Inject LoginMfaController presenter;
    @Inject SessionManager sessionManager;

    /**
     * Injects on first use, so the presenter is ready whenever the base class first asks for it,
     * and the same instance is returned afterwards.
     */
    @Override protected MfaScreen.Presenter getPresenter() {
        if (presenter == null) {
            CircleApp.getInstance().getAppComponent().inject(this);
        }
        return presenter;
    }

    /**
     * Emits a single null instead of building a dialog.
     */
    @Override protected Observable<AlertDialog> createFallbackDialog(Context context) {
        return Observable.just((AlertDialog) null);
    }
}
