/*
 * Presenter for the sign-in screen, holding a nullable view between attachView and detachView.
 * Attaching pre-fills the last signed-in email and device-account suggestions. signIn runs the
 * repository call and saves the email, while loadSession watches the session and picks the home or
 * MFA route. Sign-in calls live in a reusable composite that is cleared on detach, but the session
 * watch is a separate subscription that only unsubscribeSession ends.
 */
package com.velrivex.android.ui.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.util.Patterns;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.util.ApiLevelUtils;
import com.velrivex.android.util.ErrorReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter {

    private final Context context;
    private final SessionManager sessionManager;
    private final CustomerRepository authApi;
    final DeviceSettings accountApi;
    LoginContract.LoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription sessionSubscription;

    public LoginPresenter(Context context,
                          SessionManager sessionManager,
                          CustomerRepository authApi,
                          DeviceSettings accountApi) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.authApi = authApi;
        this.accountApi = accountApi;
    }

    public void attachView(LoginContract.LoginView view) {
        this.view = view;
        // The password always starts empty; a missing stored email defaults to the empty string.
        view.showCredentials(accountApi.getLastSignedInEmail(""), "");
        view.showEmailSuggestions(getAccountEmails());
    }

    public void detachView() {
        // clear() rather than unsubscribe() keeps the composite usable, so sign-in calls can be
        // added again after the view is reattached.
        subscriptions.clear();
        this.view = null;
    }

    public void loadSession() {
        // Null sessions are filtered out and duplicates dropped, so navigation fires once per
        // distinct non-null session; a session that is not MFA-verified sends the user to MFA.
        sessionSubscription = sessionManager.observeSession()
                .distinctUntilChanged()
                .filter(new Func1<Session, Boolean>() {
                    @Override
                    public Boolean call(Session session) {
                        return session != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        onSessionLoaded(session);
                    }

                    void onSessionLoaded(Session session) {
                        if (session.mfaVerified()) {
                            view.navigateToHome();
                        } else {
                            view.navigateToMfa();
                        }
                    }
                });
    }

    public void unsubscribeSession() {
        if (sessionSubscription != null) {
            sessionSubscription.unsubscribe();
            sessionSubscription = null;
        }
    }

    public void signIn(final String email, String password, com.facebook.AccessToken callbackManager, String fb_extrInf) {
        // Progress is hidden on both outcomes below. This method does not navigate; routing comes
        // from the loadSession subscription once it sees a non-null session.
        view.showProgress();

        subscriptions.add(authApi.signIn(email, password, supportsAccountLookup(), callbackManager, fb_extrInf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        onSignInSuccess(success);
                    }

                    void onSignInSuccess(Boolean success) {
                        view.hideProgress();
                        // The emitted Boolean is not read, so the email is remembered on any
                        // emission.
                        accountApi.setLastSignedInEmail(email);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSignInError(throwable);
                    }

                    void onSignInError(Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable);
                    }
                }));
    }

    private boolean supportsAccountLookup() {
        // True except on affected devices below API 18: an affected device on API 17 gives false,
        // on API 18 true, and any unaffected device true.
        return !ApiLevelUtils.isAffectedDevice()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    private List<String> getAccountEmails() {
        // A set drops duplicate account names, so the order of the returned list is unspecified;
        // any exception is reported and the names collected so far, possibly none, are returned.
        final Set<String> emailSet = new HashSet<>();
        try {
            android.accounts.Account[] accounts =
                    AccountManager.get(context).getAccounts();
            for (android.accounts.Account account : accounts) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emailSet.add(account.name);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return new ArrayList<>(emailSet);
    }
}
