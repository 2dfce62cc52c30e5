/*
 * Drives the MFA step after sign-in by adapting repository and session streams to what the shared
 * MFA base presenter expects. Code verification becomes a stream of errors, success is read from
 * the session's verified flag, and each session update triggers an account refresh with progress
 * shown on the screen listener around it. The listener is fetched from the base class at each use
 * and may be null, so every UI call is guarded.
 */
package com.velrivex.android.ui.login;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.mfa.MfaBasePresenter;
import com.velrivex.android.ui.mfa.MfaScreen;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * MFA Controller for the {@link LoginMfaActivity}.
 */
public class LoginMfaController extends MfaBasePresenter {

    /**
     * Kept alongside the copy passed to the superclass so the overrides here can read sessions
     * directly.
     */
    private final SessionManager sessionManager;

    final CustomerRepository authApi;

    public LoginMfaController(SessionManager sessionManager,
                              CustomerRepository authApi) {
        super(sessionManager);
        this.sessionManager = sessionManager;
        this.authApi = authApi;
    }

    /**
     * Verifies the given MFA code.
     *
     * @param code User entered code.
     * @return Observable emitting null on success or the error on failure.
     */
    @Override
    public Observable<Throwable> verifyMfaCode(String code) {
        // Both outcomes arrive as onNext: each emission from confirmEmail becomes null, and an
        // error becomes one emitted Throwable followed by completion, so subscribers never receive
        // onError from this stream.
        return authApi.confirmEmail(code)
                .map(new Func1<Void, Throwable>() {
                    @Override
                    public Throwable call(Void ignored) {
                        return null;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Throwable>() {
                    @Override
                    public Throwable call(Throwable error) {
                        return error;
                    }
                });
    }

    /**
     * Checks if current session has been MFA verified.
     *
     * @return Result indicating the session is MFA verified
     */
    @Override
    public Observable<Boolean> observeSuccess() {
        // distinctUntilChanged runs on the sessions before mapping, so repeated equal sessions are
        // dropped but two different unverified sessions still emit false twice; a null session
        // maps to false.
        return sessionManager.observeSession().distinctUntilChanged().map(new Func1<Session, Boolean>() {
            @Override
            public Boolean call(Session session) {
                return session != null && session.mfaVerified();
            }
        });
    }

    /**
     * Observes session updates and refreshes the account for each one. For
     * sessions with MFA mechanism 1 the listener shows progress while this runs.
     *
     * @return Observable of the refreshed sessions.
     */
    @Override
    public Observable<?> observeMfaState() {
        // The thread hops matter: listener calls run on the main thread, the refresh runs on io,
        // and the refreshed session is moved back to main before progress is hidden. The refresh
        // result is discarded and the original session is passed on.
        return sessionManager.sessionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        showMfaScreen(session);
                    }

                    void showMfaScreen(Session session) {
                        // Progress is shown here and hidden later only for mechanism 1, so both
                        // checks must stay in step; other mechanisms pass through untouched.
                        if (1 == session.mfaMechanism()) {
                            MfaScreen.MfaPresenterListener listener =
                                    LoginMfaController.this.getListener();
                            if (listener != null) {
                                listener.showProgress();
                            }
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Session, Observable<Session>>() {
                    @Override
                    public Observable<Session> call(final Session session) {
                        // flatMap subscribes to one refresh per update, so overlapping updates can
                        // have several refreshes in flight at once.
                        return authApi.refresh()
                                .map(new Func1<Void, Session>() {
                                    @Override
                                    public Session call(Void ignored) {
                                        return session;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        showMfaSuccess(session);
                    }

                    void showMfaSuccess(Session session) {
                        if (1 == session.mfaMechanism()) {
                            MfaScreen.MfaPresenterListener listener =
                                    LoginMfaController.this.getListener();
                            if (listener != null) {
                                listener.hideProgress();
                            }
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleMfaError(throwable);
                    }

                    // Unlike the success path, progress is hidden on any error whatever the
                    // mechanism; the error itself still propagates to the subscriber.
                    void handleMfaError(Throwable t) {
                        MfaScreen.MfaPresenterListener listener =
                                LoginMfaController.this.getListener();
                        if (listener != null) {
                            listener.hideProgress();
                        }
                    }
                });
    }

    /**
     * The fallback button: texts the sign-in code again, or moves a customer who uses an
     * authenticator app to texted codes; {@link #observeMfaState()} follows the session update.
     */
    @Override
    public void onFallbackClicked() {
        super.onFallbackClicked();
        // Runs after the base-class handling; success is ignored and only failures reach the
        // screen, through showError on the main thread.
        authApi.verifyMfaSignIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxUtils.IGNORE, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showError(error);
                    }
                });
    }
}
