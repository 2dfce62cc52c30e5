/*
 * Runs the sign-in screen. The email and password fields feed one shared stream of credentials,
 * which shows or hides the reset-password link and enables or disables the sign-in button.
 * Pressing sign-in passes the typed values, plus any Facebook token or MFA bypass token from the
 * launching intent, to the presenter. The presenter answers through the LoginView callbacks: it
 * fills in saved credentials, toggles progress, shows errors and moves on to MFA or home. The
 * presenter is attached in onCreate and detached in onDestroy, and the session load runs only
 * between onResume and onPause.
 */
package com.velrivex.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.rx.Functions;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.login.forgotpass.ForgotPasswordActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.PhoneNumbers;
import com.facebook.AccessToken;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public final class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Immutable snapshot of the form input, rebuilt on every text change and tested for validity.
     */
    @AutoValue
    static abstract class Credentials implements Parcelable {

        public abstract String email();

        public abstract String password();

        public static Credentials create(String email, String password) {
            if (email == null) {
                email = "";
            }
            if (password == null) {
                password = "";
            }
            return new SignInParcel(email.trim(), password);
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(email())
                && (Patterns.EMAIL_ADDRESS.matcher(email()).matches()
                    || PhoneNumbers.isValidForDefaultRegion(email()))
                && !TextUtils.isEmpty(password());
        }

    }

    @Inject CustomerRepository apiService;
    @Inject SessionManager sessionManager;
    @Inject EventBus analytics;
    @Inject LoginPresenter presenter;
    @Inject DeviceSettings userSession;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_button) ToolbarButton toolbarButton;
    @BindView(R.id.email) AutoCompleteTextView mEmailView;
    @BindView(R.id.password) EditText mPasswordView;
    @BindView(R.id.reset_password) TextView mResetPasswordView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;

    /**
     * Holds the two view subscriptions and the stream connection, and is cleared in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleApp.getInstance().getAppComponent().inject(this);

        // FLAG_SECURE keeps this window out of screenshots and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and every view field below depends on it.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        toolbarButton.setText(R.string.toolbar_button_sign_in);

        // Before Lollipop, the indeterminate drawable is tinted by hand with an SRC_IN colour
        // filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color
                    .white_off), PorterDuff.Mode.SRC_IN);
        }

        // textChanges emits the current text as soon as it is subscribed, so combineLatest has a
        // first value immediately. publish lets both subscribers below share one pair of text
        // watchers, and nothing flows until connect.
        ConnectableObservable<Credentials> credentialsObservable = Observable.combineLatest(
                RxTextView.textChanges(mEmailView)
                        .map(Functions.toStringFunc),
                RxTextView.textChanges(mPasswordView)
                        .map(Functions.toStringFunc),
                new Func2<String, String, Credentials>() {
                    @Override
                    public Credentials call(String email, String password) {
                        return Credentials.create(email, password);
                    }
                })
            .publish();

        // The reset link is visible only while the password is empty, and is hidden once anything
        // is typed.
        subscriptions.add(credentialsObservable
            .map(new Func1<Credentials, Boolean>() {
                @Override public Boolean call(Credentials credentials) {
                    return TextUtils.isEmpty(credentials.password());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxView.visibility(mResetPasswordView)));

        // The sign-in button is enabled only while Credentials.isValid holds.
        subscriptions.add(credentialsObservable
            .map(new Func1<Credentials, Boolean>() {
                @Override public Boolean call(Credentials credentials) {
                    return credentials.isValid();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxView.enabled(toolbarButton)));

        // Connects only after both subscribers are attached, so neither misses the first emission.
        // Adding the connection to subscriptions lets clear() stop the text watchers too.
        subscriptions.add(credentialsObservable.connect());

        // Attached last, once the views and streams exist, because the presenter may call back
        // into the view.
        presenter.attachView(this);
    }

    @Override protected void onStart() {
        super.onStart();
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_login)));
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with unsubscribeSession in onPause, so the session load runs only while the
        // screen is in the foreground.
        presenter.loadSession();
    }

    @Override protected void onPause() {
        super.onPause();
        presenter.unsubscribeSession();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the text streams before the presenter lets go of the view.
        subscriptions.clear();
        presenter.detachView();
    }

    /**
     * Trims the email the same way Credentials.create does and leaves the password untouched. Each
     * extra is null when the launching intent lacks it.
     */
    @OnClick(R.id.toolbar_button)
    public void onClickSignInButton() {
        String email = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        AccessToken facebookAccessToken =
            getIntent().getParcelableExtra("com.velrivex.android.LoginActivity.EXTRA_FACEBOOK_ACCESS_TOKEN");
        String mfaBypassToken = getIntent().getStringExtra("com.velrivex.android.LoginActivity.EXTRA_MFA_BYPASS_TOKEN");
        presenter.signIn(email, password, facebookAccessToken, mfaBypassToken);
    }

    /**
     * Returns true so the keyboard action is always consumed. Sign-in fires only when the button
     * is enabled, which requires valid credentials and no progress in flight.
     */
    @OnEditorAction(R.id.password)
    boolean onEditorActionForPassword() {
        if (toolbarButton.isEnabled()) {
            onClickSignInButton();
        }
        return true;
    }

    /**
     * Request code 1 routes the result to the forgot-password branch of onActivityResult. The
     * current email text is passed untrimmed.
     */
    @OnClick(R.id.reset_password) void onResetPasswordClick() {
        startActivityForResult(
            ForgotPasswordActivity.createIntent(this, mEmailView.getText().toString()),
            1);
    }

    /**
     * When the field loses focus, a valid phone number is rewritten in international form and an
     * email is left as is. setText also pushes a new credentials value through the stream.
     */
    @OnFocusChange(R.id.email) void onFocusChangeEmail(View v, boolean hasFocus) {
        if (!hasFocus && PhoneNumbers.isValidForDefaultRegion(mEmailView.getText().toString())) {
            mEmailView.setText(PhoneNumbers.toInternational(mEmailView.getText().toString()));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is forgot-password: on RESULT_OK, a non-empty "extra_email" replaces the email
        // field.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String email = data.getStringExtra("extra_email");
                if (!TextUtils.isEmpty(email)) {
                    mEmailView.setText(email);
                }
            }
        } else if (requestCode == 2) {
            // Request 2 is the MFA screen. Only result 0 (RESULT_CANCELED) acts, turning off the
            // session manager's MFA check; result 2 and any other value are ignored.
            switch (resultCode) {
                case 2:
                    break;
                case 0:
                {
                    sessionManager.setCheckMfa(false);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * An EXTRA_EMAIL in the launching intent overrides the email from the presenter. Either way, a
     * filled email puts the cursor at its end and moves focus to the password. The password is
     * filled on its own whenever it is non-empty.
     */
    @Override public void showCredentials(String email, String password) {
        Intent intent = getIntent();
        if (intent.hasExtra("com.velrivex.android.LoginActivity.EXTRA_EMAIL")) {
            mEmailView.setText(intent.getStringExtra("com.velrivex.android.LoginActivity.EXTRA_EMAIL"));
            mEmailView.setSelection(mEmailView.length());
            mPasswordView.requestFocus();
        } else if (!TextUtils.isEmpty(email)) {
            mEmailView.setText(email);
            mEmailView.setSelection(mEmailView.length());
            mPasswordView.requestFocus();
        }

        if (!TextUtils.isEmpty(password)) {
            mPasswordView.setText(password);
            mPasswordView.setSelection(mPasswordView.length());
        }
    }

    /**
     * Re-enables the button whatever the current credentials are; the validity stream sets it
     * again only on the next text change.
     */
    @Override public void hideProgress() {
        mEmailView.setEnabled(true);
        mPasswordView.setEnabled(true);
        toolbarButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Locks both fields and the button while a request is in flight, which also blocks the
     * keyboard sign-in path.
     */
    @Override public void showProgress() {
        mEmailView.setEnabled(false);
        mPasswordView.setEnabled(false);
        toolbarButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override public void showError(Throwable throwable) {
        new ErrorDialog.ErrorDialogBuilder(this)
            .setError(throwable)
            .create();
    }

    /**
     * Request code 2 matches the MFA branch of onActivityResult.
     */
    @Override public void navigateToMfa() {
        Intent intent = new Intent(this, LoginMfaActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * A pending back stack held in device settings takes priority. It is cleared before being
     * started so it is not replayed. Without one, the top-level screen opens in a fresh task,
     * cleared of earlier activities.
     */
    @Override public void navigateToHome() {
        BackStackBuilder backStackBuilder = userSession.getListener();
        if (backStackBuilder == null) {
            Intent topLevel =
                new Intent(getApplicationContext(), TopLevelActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
            String email = getIntent().getStringExtra("com.velrivex.android.LoginActivity.EXTRA_EMAIL");
            AccessToken facebookAccessToken =
                getIntent().getParcelableExtra("com.velrivex.android.LoginActivity.EXTRA_FACEBOOK_ACCESS_TOKEN");
            // Only when both the email extra and the Facebook token are present is the three-level
            // stack built, ending on the Facebook settings screen.
            if (!TextUtils.isEmpty(email) && facebookAccessToken != null) {
                // return the user back to landing on the Facebook settings page
                BackStackBuilder.create(this)
                    .addIntent(topLevel)
                    .addIntent(new Intent(this, SettingsActivity.class))
                    .addIntent(new Intent(this, FacebookSettingsActivity.class))
                    .startActivities();
            } else {
                startActivity(topLevel);
            }
        } else {
            userSession.setListener(null);
            backStackBuilder.startActivities();
        }
    }

    /**
     * Each call installs a new adapter and replaces any earlier suggestions.
     */
    @Override public void showEmailSuggestions(List<String> suggestions) {
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(this,
                R.layout.simple_dropdown_item_1line, suggestions);
        mEmailView.setAdapter(adapter);
    }

}
