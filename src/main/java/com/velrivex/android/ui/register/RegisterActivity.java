/*
 * Runs the sign-up screen. It gathers name, email, password, an optional referral code and a
 * country, confirms the email in a dialog and sends the sign-up request. Text and spinner changes
 * are combined into one Registration stream, formData, which the next button's enabled state, the
 * password hint, the confirmation dialog and submitRegistration all read. Keyboard actions and
 * clicks are merged into two shared streams. Which of them the password field's keyboard action
 * feeds depends on the IME action that showReferralField or hideReferralField set. All
 * subscriptions live in one composite that onDestroy clears, and the shared streams are connected
 * only after every subscriber is attached.
 */
package com.velrivex.android.ui.register;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.EmailSuggester;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.InviteUriParser;
import com.velrivex.android.util.NoUnderlineClickableSpan;
import com.velrivex.android.util.PhoneNumbers;
import com.velrivex.android.ui.verification.level1.L1Activity.CountryAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func6;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class RegisterActivity extends BaseActivity {
    @Inject EventBus analyticsTracker;
    @Inject PinManager pinPrefs;
    @Inject CustomerRepository accountApi;
    @Inject DeviceSettings preferenceStore;
    @Inject ReferralManager apiClient;
    @Inject SessionManager sessionManager;
    /**
     * Used here only for the list of country codes that decides whether the terms label is shown.
     */
    @Inject RemoteConfigManager countryApi;
    @Inject CountryRepository countryRepository;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.register_view_content_view_group) LinearLayout contentViewGroup;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.toolbar_button) ToolbarButton toolbarButton;
    @BindView(R.id.first_name_field) EditText mFirstName;
    @BindView(R.id.last_name_field) EditText mLastName;
    @BindView(R.id.email_field) AutoCompleteTextView mEmail;
    @BindView(R.id.password_field) EditText mPassword;
    @BindView(R.id.password_strength) TextView mPasswordStrength;

    @BindView(R.id.referral_field_view_group) ViewGroup mReferralViewGroup;
    @BindView(R.id.referral_field_placeholder) View mReferralPlaceholder;
    @BindView(R.id.referral_field_label) View mReferralLabel;
    @BindView(R.id.referral_field) EditText mReferralCode;
    @BindView(R.id.referral_optional) TextView mReferralHint;

    @BindView(R.id.label_terms_of_service) TextView mTerms;


    @BindView(R.id.email_auto_correct) LinearLayout emailAutoCorrectViewGroup;
    @BindView(R.id.suggest_email_field) TextView suggestEmailTextView;
    @BindView(R.id.fix_email_field) Button fixEmailButton;
    @BindView(R.id.country_spinner) Spinner countrySpinner;

    /**
     * A cold stream: each subscriber subscribes again to the text and spinner sources. RxBinding's
     * textChanges emits the current text on subscribe, so once a country has been selected, a new
     * subscriber gets a snapshot of the form at once.
     */
    private Observable<Registration> formData;
    /**
     * Holds every subscription made on this screen, including the connections of the published
     * streams, so that one clear() in onDestroy stops them all.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Guards against a double submission. It is set when sign-up starts and reset only when the
     * sign-up subscription is unsubscribed, whatever the outcome.
     */
    boolean submitting = false;

    @SuppressLint("InflateParams")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleApp.getInstance().getAppComponent().inject(this);
        // FLAG_SECURE keeps this window, which shows the password, out of screenshots and the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.register_view);
        // Binding must follow setContentView so that the layout's views exist to be looked up.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        toolbarButton.setText(R.string.toolbar_button_next);

        // Tint the indeterminate progress bar before API level 21.
        if (Build.VERSION.SDK_INT < 21) {
            Drawable indeterminate = progressBar.getIndeterminateDrawable();
            int color = getResources().getColor(R.color.white_off);
            indeterminate.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        // The repository is given the device's country. The spinner's selection becomes the
        // country code in every Registration.
        List<Country> countries = countryRepository.getCountries(PhoneNumbers.getDeviceCountry
                (this));
        final CountryAdapter adapter = new CountryAdapter(this, countries);
        countrySpinner.setAdapter(adapter);

        final Intent intent = getIntent();
        // Prefills from the launching intent. A missing extra is null, and setText shows null as
        // empty.
        mFirstName.setText(intent.getStringExtra("EXTRA_FIRST_NAME"));
        mLastName.setText(intent.getStringExtra("EXTRA_LAST_NAME"));
        mEmail.setText(intent.getStringExtra("EXTRA_EMAIL"));

        // Focuses the first empty field in form order. If all three are prefilled, the password
        // gets focus.
        if (TextUtils.isEmpty(mFirstName.getText())) {
            mFirstName.requestFocus();
        } else if (TextUtils.isEmpty(mLastName.getText())) {
            mLastName.requestFocus();
        } else if (TextUtils.isEmpty(mEmail.getText())) {
            mEmail.requestFocus();
        } else {
            mPassword.requestFocus();
        }

        // A stored referral code is copied into the field. If the code is non-empty, the field is
        // also hidden, which switches the password key to Done so that Done opens the confirmation
        // dialog instead of revealing the field.
        subscriptions.add(preferenceStore.observeReferralCode()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override public void call(String referralCode) {
                        mReferralCode.setText(referralCode);
                        if (!TextUtils.isEmpty(referralCode)) {
                            hideReferralField();
                        }
                    }
                }));

        // replay(1).autoConnect() shares one subscription to the spinner's selections between
        // formData's subscribers and the terms stream. It hands each late subscriber the last
        // country, so formData.first() in submitRegistration still receives one. Items are kept
        // only if they pass RxUtils.NOT_NULL.
        final Observable<Country> countries2 = com.jakewharton.rxbinding.widget.RxAdapterView.itemSelections(countrySpinner).map(new Func1<Integer,
                Country>() {
            @Nullable @Override public Country call(Integer integer) {
                return adapter.getItem(integer);
            }
        }).filter(RxUtils.NOT_NULL).replay(1).autoConnect();

        // combineLatest emits only after all six sources have emitted once. After that it builds a
        // new Registration on any change.
        formData = Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mFirstName).map(RxUtils.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mLastName).map(RxUtils.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmail).map(RxUtils.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mPassword).map(RxUtils.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mReferralCode).map(RxUtils.TO_STRING),
                countries2,
                new Func6<String, String, String, String, String, Country, Registration>() {
                    @Override
                    public Registration call(String firstName, String lastName, String email, String
                            password, String code, Country country) {
                        // Names, email and referral code are trimmed, but the password is kept
                        // exactly as typed, so spaces in it count toward its length.
                        return Registration.builder()
                                .setFirstName(firstName.trim())
                                .setLastName(lastName.trim())
                                .setEmail(email.trim())
                                .setPassword(password)
                                .setReferralCode(code.trim())
                                .setCountryCode(country.code)
                                .build();
                    }
                }
        );

        // Decides whether the terms label shows. It uses the selected country and only the first
        // non-null code list from remote config (take(1)), so later country changes re-run it but
        // later config changes do not.
        subscriptions.add(Observable.combineLatest(
                countries2,
                countryApi.observeCountriesSupportingEuros().filter(RxUtils.NOT_NULL).take(1),
                RxUtils.toPair())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<android.support.v4.util.Pair<Country, List<String>>>() {
                    @Override
                    public void call(android.support.v4.util.Pair<Country, List<String>> countryCountryListPair) {
                        String selectedCountry = countryCountryListPair.first.code;
                        // Each entry that does not match sets the label visible, and the first
                        // match, or an empty selected code, hides it and stops. Example: with
                        // selected code X, the list [A, X] ends hidden and [A, B] ends visible. An
                        // empty list leaves the visibility unchanged.
                        for (String country: countryCountryListPair.second) {
                            if (selectedCountry.equals(country) || TextUtils.isEmpty(selectedCountry)) {
                                mTerms.setVisibility(View.GONE);
                                break;
                            } else {
                                mTerms.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));

        // One editor-action source for the password, published so that the two filters below share
        // it. It emits nothing until connect() at the end of onCreate.
        final rx.observables.ConnectableObservable<com.jakewharton.rxbinding.widget.TextViewEditorActionEvent> passwordChanges = com.jakewharton.rxbinding.widget.RxTextView.editorActionEvents(mPassword)
                .publish();
        // Password actions other than 6 (IME_ACTION_DONE), such as the Next set by
        // showReferralField, and taps on the placeholder both lead to revealing the referral
        // field.
        final rx.observables.ConnectableObservable placeholderVisibility = Observable.merge(
                passwordChanges.filter(new Func1<com.jakewharton.rxbinding.widget.TextViewEditorActionEvent, Boolean>() {
                    @Override public Boolean call(com.jakewharton.rxbinding.widget.TextViewEditorActionEvent textViewAfterTextChangeEvent) {
                        return 6 != textViewAfterTextChangeEvent.actionId();
                    }
                }),
                com.jakewharton.rxbinding.view.RxView.clicks(mReferralPlaceholder)
        ).map(RxUtils.identity).publish();
        // Despite its name, this stream is a submit request. It merges an action key in the
        // referral field, a toolbar button click and Done on the password, and it leads to the
        // email confirmation dialog.
        final rx.observables.ConnectableObservable referralVisibility = Observable.merge(com.jakewharton.rxbinding.widget.RxTextView.editorActions(mReferralCode),
                com.jakewharton.rxbinding.view.RxView.clicks(toolbarButton),
                passwordChanges.filter(new Func1<com.jakewharton.rxbinding.widget.TextViewEditorActionEvent, Boolean>() {
                    @Override public Boolean call(com.jakewharton.rxbinding.widget.TextViewEditorActionEvent textViewAfterTextChangeEvent) {
                        return textViewAfterTextChangeEvent.actionId() == 6;
                    }
                })
        ).map(RxUtils.identity).publish();

        // withLatestFrom pairs each request with the newest form. Requests made before formData's
        // first emission are dropped, and invalid forms are filtered out, so nothing happens on an
        // incomplete form.
        subscriptions.add(referralVisibility.withLatestFrom(formData, new Func2<Void, Registration, Registration>() {
            @Override public Registration call(Void aVoid, Registration registration) {
                return registration;
            }
        }).filter(new Func1<Registration, Boolean>() {
            @Override public Boolean call(Registration requestedForm) {
                return requestedForm.isValid();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Registration>() {
                    @Override public void call(Registration registration) {
                        // Inflating with a null root is why the InflateParams lint warning is
                        // suppressed on onCreate; the dialog provides the parent.
                        View emailGroup = View.inflate(RegisterActivity.this, R.layout.dialog_email_confirmation, null);
                        TextView emailField = ButterKnife.findById(emailGroup, R.id.email);
                        emailField.setText(registration.email());
                        hideKeyboard();
                        new AlertDialog.Builder(RegisterActivity.this)
                                .setTitle(R.string.dialog_confirm_email_title)
                                .setView(emailGroup)
                                .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes calls submitRegistration, which reads the form again
                                        // rather than using this snapshot.
                                        submitRegistration();
                                    }
                                })
                                .setNegativeButton(R.string.dialog_button_edit, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Edit closes the dialog and returns focus to the email
                                        // field so the address can be corrected.
                                        mEmail.requestFocus();
                                    }
                                }).show();
                    }
                }));

        // If the session source yields a non-null first value, this screen replaces itself. An
        // MFA-verified session goes to the top-level screen, with PIN verification stacked above
        // it when a PIN is set; any other session goes to login.
        Session session = RxUtils.firstOrDefault(sessionManager.observeSession(), null);
        if (session != null) {
            BackStackBuilder backStack = BackStackBuilder.create(this);
            if (session.mfaVerified()) {
                backStack.addIntentWithParentStack(new Intent(this, TopLevelActivity.class));
                if (RxUtils.firstOrDefault(pinPrefs.observeHasPin(), false)) {
                    backStack.addIntentWithParentStack(new Intent(this, VerifyPinActivity.class));
                }
            } else {
                backStack.addIntent(new Intent(this, LoginActivity.class));
            }
            backStack.startActivities();
            // Zero for both resources turns off the transition animation for this hand-off.
            overridePendingTransition(0, 0);
            // Finishing here skips the rest of the form setup. The published streams are never
            // connected, and the subscriptions made above are cleared in onDestroy.
            finish();
        } else {
            loadEmailSuggestions();

            // Each of the three phrases gets a semibold typeface and a click span over its full
            // length that opens its URL through ACTION_VIEW. expandTemplate then places the
            // phrases at ^1, ^2 and ^3 in the template and keeps their spans.
            SpannableString userAgreement = new SpannableString(getString(R.string.label_by_registering_1));
            userAgreement.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources().getAssets(), "proxima_nova_semibold.otf")),
                    0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreement.setSpan(new NoUnderlineClickableSpan() {
                                      @Override
                                      public void onClick(View v) {
                                          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_user_agreement))));
                                      }
                                  },
                    0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString privacyPolicy = new SpannableString(getString(R.string.label_by_registering_2));
            privacyPolicy.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources().getAssets(), "proxima_nova_semibold.otf")),
                    0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new NoUnderlineClickableSpan() {
                                      @Override
                                      public void onClick(View v) {
                                          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy))));
                                      }
                                  },
                    0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString cookiePolicy = new SpannableString(getString(R.string.label_by_registering_3));
            cookiePolicy.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources().getAssets(), "proxima_nova_semibold.otf")),
                    0, cookiePolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cookiePolicy.setSpan(new NoUnderlineClickableSpan() {
                                      @Override
                                      public void onClick(View v) {
                                          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_cookie_policy))));
                                      }
                                  },
                    0, cookiePolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTerms.setText(TextUtils.expandTemplate(
                    getString(R.string.label_by_registering), userAgreement, privacyPolicy, cookiePolicy));
            // Without LinkMovementMethod, the click spans would not receive taps.
            mTerms.setMovementMethod(LinkMovementMethod.getInstance());

            // The toolbar button is enabled exactly while the current form is valid.
            subscriptions.add(formData.map(new Func1<Registration, Boolean>() {
                @Override public Boolean call(Registration form) {
                    return form.isValid();
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.view.RxView.enabled(toolbarButton)));

            // focusChanges emits the current focus on subscribe, and skip(1) drops it, so no hint
            // shows before the first focus change. While the field is focused, any password under
            // 6 characters warns, including an empty one. Once unfocused, only non-empty passwords
            // under 6 warn. Example: focused with "" warns, unfocused with "" clears, and
            // unfocused with "abcd" warns.
            subscriptions.add(Observable.combineLatest(
                    com.jakewharton.rxbinding.view.RxView.focusChanges(mPassword).skip(1),
                    formData,
                    new Func2<Boolean, Registration, String>() {
                        @Override public String call(Boolean shouldWarn,
                                                  Registration form) {
                            String password = form.password();
                            int length = password.length();
                            if ((shouldWarn && length < 6) ||
                                    (!shouldWarn && (length < 6 && length > 0))) {
                                return getString(R.string.hint_register_password_strength);
                            }
                            return "";
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(mPasswordStrength)));

            // The referral hint is visible only while the field has focus and the code is empty or
            // at most 10 characters; RxView.visibility maps false to GONE. Because textChanges
            // skips its initial value, combineLatest stays silent until the first edit, and until
            // then only showReferralField or hideReferralField set the hint.
            subscriptions.add(Observable.combineLatest(
                    com.jakewharton.rxbinding.view.RxView.focusChanges(mReferralCode),
                    com.jakewharton.rxbinding.widget.RxTextView.textChanges(mReferralCode).skip(1).map(RxUtils.TO_STRING),
                    new Func2<Boolean, String, Boolean>() {
                        @Override public Boolean call(Boolean shouldWarn, String referralCode) {
                            return shouldWarn && (TextUtils.isEmpty(referralCode) || referralCode
                                    .length() <= 10);
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.view.RxView.visibility(mReferralHint)));

            // Offer a corrected email address once the email field loses focus.
            subscriptions.add(com.jakewharton.rxbinding.view.RxView.focusChanges(mEmail)
                    .skip(1)
                    .filter(new Func1<Boolean, Boolean>() {
                        // skip(1) drops the focus state emitted on subscribe, and this filter
                        // keeps only the loss of focus.
                        @Override public Boolean call(Boolean aBoolean) {
                            return !mEmail.hasFocus();
                        }
                    })
                    .observeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1<Boolean, String>() {
                        @Override public String call(Boolean aBoolean) {
                            return EmailSuggester.suggest(mEmail.getText().toString());
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override public void call(String suggestion) {
                            // The suggestion bar shows only for a non-empty suggestion that
                            // differs from the typed text. Otherwise it is hidden, so an address
                            // that needs no change clears the bar on the next loss of focus.
                            if (!mEmail.getText().toString().equals(suggestion) &&
                                    !TextUtils.isEmpty(suggestion)) {
                                suggestEmailTextView.setText(suggestion);
                                emailAutoCorrectViewGroup.setVisibility(View.VISIBLE);
                            } else {
                                emailAutoCorrectViewGroup.setVisibility(View.GONE);
                            }
                        }
                    }));

            subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(fixEmailButton)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override public void call(Void aVoid) {
                            // Setting the text fires textChanges, so formData picks up the
                            // corrected email without further work.
                            mEmail.setText(suggestEmailTextView.getText());
                            emailAutoCorrectViewGroup.setVisibility(View.GONE);
                        }
                    }));

            // Normalizes the referral field through InviteUriParser as the user types or pastes,
            // and restores a cursor position computed from the edit.
            mReferralCode.addTextChangedListener(new TextWatcher() {
                // Where the cursor should land if the code gets normalized.
                private int cursor;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Works out the cursor position from the edit's shape. A pure deletion keeps
                    // it at start; growth adds the net gain to start; otherwise it lands at start
                    // plus the new length. Examples: pasting 5 characters at 2 over nothing (count
                    // 0, after 5) gives 7; replacing 3 characters at 2 with 1 gives 3; replacing 1
                    // with 4 at 2 gives 5.
                    if (after == 0) {
                        cursor = start;
                    } else if (count < after) {
                        cursor = start + (after - count);
                    } else {
                        cursor = start + after;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String curCode = s.toString();
                    // setText below re-enters this watcher. The recursion stops once resolving the
                    // field's text returns it unchanged.
                    String newCode = InviteUriParser.resolveInviteCode(curCode);

                    if (!curCode.equals(newCode)) {
                        mReferralCode.setText(newCode);

                        // The saved cursor is used only if it still fits inside the new text.
                        // Otherwise the cursor goes to the end, because normalizing can shorten
                        // the code.
                        if (cursor <= newCode.length() && cursor >= 0) {
                            mReferralCode.setSelection(cursor);
                        } else {
                            mReferralCode.setSelection(newCode.length());
                        }
                    }
                }

                @Override public void afterTextChanged(Editable s) {

                }
            });

            // Reveals the referral field whenever the placeholder stream fires. Focus moves into
            // it only when the current form is already valid.
            subscriptions.add(placeholderVisibility.withLatestFrom(formData, new Func2<Object, Registration,
                    Registration>() {
                @Override public Registration call(Object o, Registration registration) {
                    return registration;
                }
            }).compose(RxUtils.applySchedulers()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Registration>() {
                @Override
                public void call(Registration gdprRegistration) {
                    showReferralField();
                    if (gdprRegistration.isValid()) {
                        mReferralCode.requestFocus();
                    }
                }
            }));

            // Connecting last ensures every subscriber is attached before events flow. Both merged
            // streams subscribe to passwordChanges before it connects, so neither misses a
            // password action.
            subscriptions.add(referralVisibility.connect());
            subscriptions.add(passwordChanges.connect());
            subscriptions.add(placeholderVisibility.connect());

        }
    }

    /**
     * An invite URI delivered to this running activity fills the referral field with its resolved
     * code. Without data, the field is left as it is.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            final String inviteCode = data.toString();
            String resolved = InviteUriParser.resolveInviteCode(inviteCode);
            mReferralCode.setText(resolved);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // Publishes a screen-view event on every start, including when the user returns from
        // another screen.
        analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_register)));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything. If a sign-up is in flight, this also triggers its
        // doOnUnsubscribe, which resets submitting and re-enables the form.
        subscriptions.clear();
    }

    /**
     * Reveals the referral input and sets the password key to Next, so the password's keyboard
     * action feeds the placeholder stream rather than opening the confirmation dialog.
     */
    void showReferralField() {
        mReferralPlaceholder.setVisibility(View.GONE);
        mReferralCode.setEnabled(true);
        mReferralCode.setVisibility(View.VISIBLE);
        mReferralHint.setVisibility(View.VISIBLE);
        mReferralLabel.setVisibility(View.VISIBLE);
        mPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mReferralViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showReferralField. The child views become INVISIBLE while the group is GONE, and
     * the password key becomes Done, which opens the confirmation dialog.
     */
    void hideReferralField() {
        mReferralPlaceholder.setVisibility(View.INVISIBLE);
        mReferralCode.setVisibility(View.INVISIBLE);
        mReferralCode.setEnabled(false);
        mReferralHint.setVisibility(View.INVISIBLE);
        mReferralLabel.setVisibility(View.INVISIBLE);
        mPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mReferralViewGroup.setVisibility(View.GONE);
    }

    /**
     * Load Android accounts as potential email suggestions for email field
     */
    private void loadEmailSuggestions() {
        // A set drops duplicate account names. The dropdown then follows the set's iteration
        // order, which is unspecified.
        Set<String> emailSuggestions = new HashSet<>();
        // Any failure while reading accounts is reported and otherwise ignored, leaving the
        // addresses collected so far.
        try {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccounts();

            // Add email addresses from account manager
            for (Account account : accounts) {
                // Only account names that match the platform's email pattern are offered.
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emailSuggestions.add(account.name);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        if ("production".equals("local")) {
            emailSuggestions.add("test.user1@mail.example");
            emailSuggestions.add("test.user2@mail.example");
            emailSuggestions.add("test.user3@mail.example");
        }

        List<String> emailSuggestionsList = new ArrayList<>(emailSuggestions);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout
                .simple_dropdown_item_1line, emailSuggestionsList);
        // AutoCompleteTextView filters this list against the typed text and shows matches in the
        // dropdown.
        mEmail.setAdapter(adapter);
    }

    /**
     * Sends the sign-up at most once at a time; the flag drops repeated calls until the
     * subscription ends. formData.first() takes a snapshot of the current form. An invalid form
     * completes empty, so no request is made and the form is re-enabled at once.
     */
    void submitRegistration() {
        if (submitting) return;
        submitting = true;
        disableForm();
        subscriptions.add(formData
                .first()
                .filter(new Func1<Registration, Boolean>() {
                    @Override public Boolean call(Registration form) {
                        return form.isValid();
                    }
                })
                .flatMap(new Func1<Registration, Observable<Registration>>() {
                    @Override public Observable<Registration> call(final Registration form) {
                        // The avatar extra is optional and is passed as null when the intent lacks
                        // it.
                        final String photoUrl = getIntent().getStringExtra("EXTRA_AVATAR_URI");
                        return accountApi.signUp(
                                form.firstName(),
                                form.lastName(),
                                form.email(),
                                form.password(),
                                form.referralCode(),
                                photoUrl,
                                form.countryCode())
                                .map(new Func1<Void, Registration>() {
                                    @Override
                                    public Registration call(Void aVoid) {
                                        return form;
                                    }
                                });
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        submitting = false;
                        enableForm();
                    }
                })
                .subscribe(new Action1<Registration>() {
                    @Override public void call(Registration form) {
                        final String userEmail = form.email();
                        // Saves the email first, then starts the top-level and verification
                        // intents, with verification added last.
                        preferenceStore.setLastSignedInEmail(userEmail);
                        Intent verificationIntent = new Intent(RegisterActivity.this,
                                VerificationActivity.class);
                        Intent topLevelIntent = new Intent(RegisterActivity.this, TopLevelActivity
                                .class);
                        // Start the top-level screen in a fresh task.
                        topLevelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        BackStackBuilder
                                .create(RegisterActivity.this)
                                .addIntentWithParentStack(topLevelIntent)
                                .addIntentWithParentStack(verificationIntent)
                                .startActivities();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Sign-up errors are shown in a dialog. doOnUnsubscribe then re-enables
                        // the form for another attempt.
                        new ErrorDialog.ErrorDialogBuilder(RegisterActivity.this).setError(throwable)
                                .show();
                    }
                }));
    }

    /**
     * Locks every input and the toolbar button and shows the progress bar while a sign-up is in
     * flight. enableForm undoes each step.
     */
    public void disableForm() {
        toolbarButton.setEnabled(false);
        mFirstName.setEnabled(false);
        mLastName.setEnabled(false);
        mEmail.setEnabled(false);
        mPassword.setEnabled(false);
        mReferralCode.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        mReferralPlaceholder.setEnabled(false);
        mReferralCode.setEnabled(false);
    }

    /**
     * Called from doOnUnsubscribe once the sign-up stream ends. It re-enables each input and hides
     * the progress bar.
     */
    public void enableForm() {
        toolbarButton.setEnabled(true);
        mFirstName.setEnabled(true);
        mLastName.setEnabled(true);
        mEmail.setEnabled(true);
        mPassword.setEnabled(true);
        mReferralCode.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        mReferralPlaceholder.setEnabled(true);
        mReferralCode.setEnabled(true);
    }
}
