/*
 * Shows the account settings screen: it inflates a list of preference rows, keeps their titles,
 * checked states and visibility in step with live data, and opens other screens or dialogs when
 * rows are tapped. onCreate injects the managers and repositories that the later steps use.
 * onStart matches the fingerprint rows to device support. onCreateView binds the views and
 * subscribes to ACL, customer, PIN, touch ID and version streams. Click listeners are attached in
 * onResume and most are removed in onPause. All Rx subscriptions, including those started by
 * clicks, share one CompositeSubscription that onDestroyView clears before it dismisses any
 * dialogs it still holds.
 */
package com.velrivex.android.ui.settings;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.FingerprintEvent;
import com.velrivex.android.analytics.events.FingerprintLockEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.pin.DisablePinActivity;
import com.velrivex.android.ui.pin.EnablePinActivity;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsActivity;
import com.velrivex.android.ui.settings.password.UpdatePasswordActivity;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.FingerprintAuth;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.BSD3ClauseLicense;
import de.psdev.licensesdialog.licenses.MITLicense;

import rx.Observable;

public final class SettingsFragment extends ToolbarFragment {

    /**
     * Takes no arguments and sets no Bundle, so a new instance needs no saved state to restore.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * These bound views are filled by ButterKnife.bind in onCreateView, so code that touches them
     * must run after the view has been created.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.account_container)
    LinearLayout mAccountContainer;
    @BindView(R.id.settings_profile)
    PreferenceView mProfileSetting;
    @BindView(R.id.settings_facebook)
    PreferenceView mFacebookSettings;
    /**
     * Each row that can be hidden has a border view next to it, and the code sets both to the same
     * visibility so a hidden row leaves no stray divider.
     */
    @BindView(R.id.settings_facebook_top_border)
    View mFacebookSettingsTopBorder;
    @BindView(R.id.settings_fiat_accounts)
    PreferenceView mFiatAccountsSetting;
    @BindView(R.id.settings_currency)
    PreferenceView mCurrencySetting;
    @BindView(R.id.settings_currency_top_border)
    View mCurrencySettingTopBorder;

    @BindView(R.id.settings_limits)
    PreferenceView mLimitsSettings;
    @BindView(R.id.settings_limits_top_border)
    View mLimitsSettingsTopBorder;

    @BindView(R.id.settings_fingerprint)
    SwitchPreferenceView mFingerprintSetting;
    @BindView(R.id.settings_fingerprint_border)
    View mFingerprintSettingBorder;

    @BindView(R.id.settings_pin)
    SwitchPreferenceView mPinSetting;
    @BindView(R.id.settings_hide_balance)
    SwitchPreferenceView mHideBalanceSetting;
    @BindView(R.id.settings_password)
    PreferenceView mPasswordSetting;
    @BindView(R.id.settings_password_top_border)
    View mPasswordSettingTopBorder;
    @BindView(R.id.settings_sessions)
    PreferenceView mSessionsSetting;
    /**
     * This switch is for fingerprint-based two-factor. It is separate from mFingerprintSetting,
     * which is the fingerprint login lock, and mfaFingerprintBorder is its paired divider.
     */
    @BindView(R.id.settings_mfa_fingerprint)
    SwitchPreferenceView mfaFingerprintSetting;
    @BindView(R.id.settings_mfa_fingerprint_border)
    View mfaFingerprintBorder;
    @BindView(R.id.settings_two_factor)
    PreferenceView mTwoFactorSetting;
    @BindView(R.id.settings_legal)
    PreferenceView mLegalSetting;
    @BindView(R.id.settings_version)
    VersionPreferenceView mVersionSetting;
    @BindView(R.id.settings_signout)
    PreferenceView mSignoutSetting;

    /**
     * These fields are null until the inject call in onCreate, which runs before onCreateView and
     * onStart, the first lifecycle steps here that read them.
     */
    @Inject EventBus analyticsTracker;
    @Inject CustomerRepository customerRepository;
    @Inject SessionManager sessionController;
    @Inject PinManager pinManager;
    @Inject FingerprintAuth fingerprintManager;
    @Inject CustomerSettings mfaManager;
    @Inject RemoteConfigManager versionProvider;
    @Inject CustomerPreferences settingsHelper;
    @Inject AclManager aclStore;

    /**
     * Dialogs are held in fields only so onDestroyView can dismiss the ones still open. Each stays
     * null until its row is first tapped.
     */
    android.support.v7.app.AlertDialog signOutDialog;
    android.support.v7.app.AlertDialog legalDialog;
    Dialog licensesDialog;

    /**
     * Counts recent taps on the version row. It is changed only on the main thread, in the click
     * handler and in the timer's onFinish.
     */
    int versionTapCount = 0;
    /**
     * One 500 ms window with a single tick. Only onFinish matters, and the tick callback is left
     * empty.
     */
    final CountDownTimer tapResetTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Don't care.
        }

        @Override
        public void onFinish() {
            // Zeroes the tap count when the window ends, so taps spread too far apart never reach
            // the threshold of 3 checked in the version click handler.
            versionTapCount = 0;
        }
    };

    /**
     * Collects every subscription made by this fragment so one clear() in onDestroyView stops them
     * all. In RxJava 1, clear() leaves the composite usable for the next onCreateView.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything reads the @Inject fields. Any later lifecycle method
        // would see null managers without it.
        CircleApp.getInstance().getAppComponent().inject(this);

        CrabActivity.show(getActivity());
    }

    @Override
    public void onStart() {
        // Runs on every start, so the rows follow the current device support, for example after
        // the user adds or removes fingerprints.
        if (fingerprintManager.isFingerprintAvailable()) {
            mFingerprintSetting.setVisibility(VISIBLE);
            mFingerprintSettingBorder.setVisibility(VISIBLE);
            // Restores the login switch from stored state each time the screen starts, not just on
            // first creation.
            mFingerprintSetting.setChecked(fingerprintManager.isFingerprintLoginEnabled());

            mfaFingerprintSetting.setVisibility(VISIBLE);
            mfaFingerprintBorder.setVisibility(VISIBLE);
        } else {
            mFingerprintSetting.setVisibility(GONE);
            mFingerprintSettingBorder.setVisibility(GONE);
            // When fingerprint use is not available, the login lock is disabled and the stored
            // token is cleared, so hidden rows do not leave those settings active.
            fingerprintManager.disableFingerprint();

            mfaFingerprintSetting.setVisibility(GONE);
            mfaFingerprintBorder.setVisibility(GONE);
            fingerprintManager.clearToken();
        }
        // super.onStart is called only after the rows have been adjusted.
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // The unbinder from ButterKnife is handed to the base class through setUnbinder.
        setUnbinder(ButterKnife.bind(this, v));

        // Pick the fiat accounts title based on ACL.
        subscriptions.add(aclStore.observeAcl()
                .map(acl -> AclReason.ENABLED.equals(acl.linkSepa()) ||
                        AclReason.ENABLED.equals(acl.linkBankAccount()) ||
                        AclReason.ENABLED.equals(acl.linkUKBank()))
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(hasLinkedAccount -> {
                    // The flag is true when any one of the three linking ACL reasons equals
                    // ENABLED. distinctUntilChanged lets the title change only when that result
                    // flips, for example from false to true when bank linking becomes ENABLED.
                    if (hasLinkedAccount) {
                        mFiatAccountsSetting.setTitle(R.string.cards_and_banks);
                    } else {
                        mFiatAccountsSetting.setTitle(R.string.cards);
                    }
                }));

        // Hide currency setting if there are no different currencies to switch to
        final Customer customer = customerRepository.getCustomer();
        // A null customer is treated like one with no other currency, so the row and its border
        // stay hidden. This check runs once per view creation and is not observed.
        if (customer == null || !customer.hasAnotherCurrencyToSwitchTo()) {
            mCurrencySetting.setVisibility(GONE);
            mCurrencySettingTopBorder.setVisibility(GONE);
        }

        // Keep the fingerprint switch in sync with the touch ID setting.
        subscriptions.add(mfaManager.observeTouchIdEnabled()
                .distinctUntilChanged().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(checked -> mFingerprintSetting.setChecked(checked)));

        // Sets the starting checked state at once. The pin lock stream subscribed below can then
        // update the same switch, which is passed to subscribe as the subscriber.
        mPinSetting.setChecked(pinManager.hasPinForCurrentSession());
        // The null check makes the starting state unchecked when no customer is cached. Later
        // values come from the observeCustomer subscription below.
        mHideBalanceSetting.setChecked(customer != null && customer.isBalanceHidden());

        // Observe changes on lock state.
        subscriptions.add(pinManager.observePinLockedState()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mPinSetting));

        // Observe changes to pref.
        subscriptions.add(customerRepository.observeCustomer()
                .map(customerOpt -> customerOpt != null && customerOpt.getFlag("b"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mHideBalanceSetting));

        // isMfaFingerprintEnabled is read once here, not observed. If it is true, the switch is
        // checked, its border is shown and the two-factor row is hidden. If it is false, the
        // reverse applies.
        mfaFingerprintSetting.setChecked(mfaManager.isMfaFingerprintEnabled());
        mfaFingerprintBorder.setVisibility(
                mfaManager.isMfaFingerprintEnabled() ? VISIBLE : GONE);
        mTwoFactorSetting.setVisibility(
                mfaManager.isMfaFingerprintEnabled() ? GONE : VISIBLE);

        // mVersionSetting is itself the subscriber, so each version emitted is delivered straight
        // to the view on the main thread.
        subscriptions.add(versionProvider.observeCurrentVersion()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mVersionSetting));

        // Observe changes on customer's currency.
        subscriptions.add(customerRepository.observeCustomer()
                .filter(customerResponse -> customerResponse != null)
                .map(customerResponse -> customerResponse.baseCurrencyCode.getName(getResources(), true))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PreferenceViewActions.summaryAction(mCurrencySetting)));

        // Observe when visibility changes for limits.
        subscriptions.add(observeLimitsVisible()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(visible -> {
                    // Row and border follow the latest combined value. Because combineLatest waits
                    // for both sources to emit once, the row keeps its layout visibility until
                    // then.
                    mLimitsSettingsTopBorder.setVisibility(visible ? VISIBLE : GONE);
                    mLimitsSettings.setVisibility(visible ? VISIBLE : GONE);
                }));

        // Show facebook linking in settings if enabled or linked already.
        subscriptions.add(Observable.combineLatest(aclStore.observeLinkFacebook(), customerRepository.observeCustomer(), (aclReason, customer1) -> {
            // If already linked, enable.
            if (customer1 != null && customer1.facebookIdentity() != null) {
                // A customer with a linked identity always gets the row, even when the ACL reason
                // is something other than ENABLED, so an existing link can still be managed.
                return AclReason.ENABLED;
            }

            // With no customer or no linked identity, the ACL reason alone decides. Only ENABLED
            // makes the row visible.
            return aclReason;
        })
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aclReason -> {
                    // Row and border share one visibility value, computed once per emission.
                    final int visibility = AclReason.ENABLED.equals(aclReason) ? VISIBLE : GONE;
                    mFacebookSettings.setVisibility(visibility);
                    mFacebookSettingsTopBorder.setVisibility(visibility);
                }));

        // Show change password setting when available.
        subscriptions.add(customerRepository.observeCustomer()
                .map(customer1 -> (customer1 != null && customer1.hasPassword) ? VISIBLE : GONE)
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(visibility -> {
                    // The row appears only when the cached customer exists and its hasPassword is
                    // true. A null customer maps to GONE.
                    mPasswordSetting.setVisibility(visibility);
                    mPasswordSettingTopBorder.setVisibility(visibility);
                }));

        return v;
    }

    Observable<Boolean> observeLimitsVisible() {
        // Emits true only when both inputs are true. For example, deposit allowed with email not
        // verified gives false, so the limits row is hidden.
        return Observable.combineLatest(observeAclEnabled(), customerRepository.observeEmailVerified(), (enabled, emailVerified) -> enabled && emailVerified);
    }

    /**
     * A null reason and GALAPAGOS_DISABLED give false. Every other reason, not only ENABLED, gives
     * true.
     */
    Observable<Boolean> observeAclEnabled() {
        // Deposit limits are available unless the reason is missing or GALAPAGOS disabled them.
        return aclStore.observeDeposit()
                .map(depositLimit -> depositLimit != null && !depositLimit.equals(AclReason.GALAPAGOS_DISABLED));
    }

    @Override
    public void onResume() {
        // Listeners are attached on resume so taps are handled only while the fragment is in the
        // foreground. onPause detaches them again.
        super.onResume();

        mProfileSetting.setOnClickListener(view -> startActivity(new Intent(getActivity(), ProfileActivity.class)));
        mFacebookSettings.setOnClickListener(view -> startActivity(new Intent(getActivity(), FacebookSettingsActivity.class)));
        mFiatAccountsSetting.setOnClickListener(
                view -> startActivity(new Intent(getActivity(), FiatAccountsActivity.class)));
        mCurrencySetting.setOnClickListener(
                view -> startActivity(new Intent(getActivity(), ChangeBaseCurrencyActivity.class)));
        // The extra tells LimitsSettingsActivity which screen opened it.
        mLimitsSettings.setOnClickListener(view -> startActivity(
                new Intent(getActivity(), LimitsSettingsActivity.class)
                        .putExtra("kyc_source_screen", "settings")));

        mFingerprintSetting.setOnClickListener(view -> {
            if (mFingerprintSetting.isChecked()) {
                // Fingerprint was enabled and the user disabled it.
                fingerprintManager.disableFingerprint();
                // Turning the lock off publishes both analytics events with false. The enable
                // branch below publishes the same pair with true.
                analyticsTracker.publish(FingerprintEvent.createForLockEnabled(false));
                analyticsTracker.publish(FingerprintLockEvent.create(false));
            } else {
                // Fingerprint was disabled and the user enabled it.
                if (pinManager.hasPinForCurrentSession()) {
                    // Fingerprint login can be turned on at once only when the session already has
                    // a PIN. Otherwise the user is sent to set one.
                    fingerprintManager.enableFingerprint();
                    analyticsTracker.publish(FingerprintEvent.createForLockEnabled(true));
                    analyticsTracker.publish(FingerprintLockEvent.create(true));
                } else {
                    final Intent intent = new Intent(getActivity(), EnablePinActivity.class);
                    // The extra tells EnablePinActivity the flow began from the fingerprint
                    // switch. Fingerprint is not enabled here in that case.
                    intent.putExtra("enabled_touch_id_extra", true);
                    startActivity(intent);
                }
            }
        });
        // first() takes only the current has-PIN value, so each tap opens exactly one screen: the
        // disable screen when a PIN exists, otherwise the enable screen.
        mPinSetting.setOnClickListener(unused -> subscriptions.add(pinManager.observeHasPin()
                .first()
                .map(hasPin -> hasPin ?
                        new Intent(getActivity(), DisablePinActivity.class) :
                        new Intent(getActivity(), EnablePinActivity.class))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(intent -> startActivity(intent))));
        mHideBalanceSetting.setOnClickListener(unused -> {
            // Reads the cached customer at tap time and asks for the opposite of its current
            // hidden flag. With no customer, the tap does nothing.
            final Customer customer = customerRepository.getCustomer();
            // Errors are suppressed and the result is ignored. The switch changes through the
            // observeCustomer subscription once the repository emits the updated customer.
            if (customer != null) {
                // Update preference.
                subscriptions.add(customerRepository.hideBalance(!customer.isBalanceHidden())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(com.velrivex.android.reactive.RxUtils.<Void>suppressErrors())
                        .subscribe(result -> {
                        }));
            }
        });
        mPasswordSetting.setOnClickListener(unused -> startActivity(new Intent(getActivity(), UpdatePasswordActivity.class)));
        mSessionsSetting.setOnClickListener(unused -> startActivity(new Intent(getActivity(), ActiveSessionsActivity.class)));
        // The branch is chosen from isChecked: an unchecked switch means the user is turning the
        // feature on, and a checked switch means turning it off.
        mfaFingerprintSetting.setOnClickListener(unused -> {
            // If user is enabling the feature.
            if (!mfaFingerprintSetting.isChecked()) {
                // Optimistically set the value to enabled.
                mfaFingerprintSetting.setChecked(true);
                // Disabling the switch blocks repeat taps while the upload runs. It is enabled
                // again only in the success or failure handler.
                mfaFingerprintSetting.setEnabled(false);

                // Hide two-factor setting while execution in progress.
                mTwoFactorSetting.setVisibility(View.GONE);
                // Border and two-factor row are hidden together, matching the layout used when the
                // feature is on.
                mfaFingerprintBorder.setVisibility(View.GONE);

                // Get public key, then upload.
                subscriptions.add(fingerprintManager.observeToken()
                        .switchMap(token -> customerRepository.updatePublicKey(token)
                                .subscribeOn(rx.schedulers.Schedulers.io()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // Update local setting.
                                    mfaManager.setMfaFingerprintEnabled(true);
                                    // switchMap uploads each emitted token on the io scheduler,
                                    // and a newer token drops an unfinished upload. On success the
                                    // local flag is saved, and the rows stay as set above.
                                    mfaFingerprintSetting.setEnabled(true);
                                },
                                throwable -> { // Failed. Restore the button tap.
                                    // Revert local setting.
                                    mfaManager.setMfaFingerprintEnabled(false);
                                    // On failure every optimistic change is undone: the flag is
                                    // set back to false, the rows reappear, and the switch is
                                    // unchecked and enabled.
                                    mTwoFactorSetting.setVisibility(View.VISIBLE);
                                    mfaFingerprintBorder.setVisibility(View.VISIBLE);

                                    mfaFingerprintSetting.setChecked(false);
                                    mfaFingerprintSetting.setEnabled(true);

                                    // Clear the stored token.
                                    fingerprintManager.clearToken();

                                    // getContext() is read when the error arrives. Subscriptions
                                    // are cleared in onDestroyView, so this handler does not run
                                    // after the view is gone.
                                    new ErrorDialog.ErrorDialogBuilder(getContext())
                                            .setError(throwable).show();
                                }));
            } else {
                // Optimistically show disabled.
                mfaFingerprintSetting.setChecked(false);
                // The turning-off path is also optimistic. The switch is shown unchecked and
                // locked, and the two-factor row and border reappear before the call completes.
                mfaFingerprintSetting.setEnabled(false);
                mTwoFactorSetting.setVisibility(View.VISIBLE);
                mfaFingerprintBorder.setVisibility(View.VISIBLE);

                // Success only re-enables the switch. Failure puts back the checked, rows-hidden
                // state and shows the error.
                subscriptions.add(customerRepository.resendVerificationEmail()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> mfaFingerprintSetting.setEnabled(true), throwable -> {
                            // Revert to enabled.
                            mfaFingerprintSetting.setChecked(true);
                            mfaFingerprintSetting.setEnabled(true);

                            // Restore visibility.
                            mTwoFactorSetting.setVisibility(View.GONE);
                            mfaFingerprintBorder.setVisibility(View.GONE);

                            new ErrorDialog.ErrorDialogBuilder(getContext())
                                    .setError(throwable).show();
                        }));
            }
        });
        mTwoFactorSetting.setOnClickListener(unused -> startActivity(new Intent(getActivity(), TwoFactorSettingsActivity.class)));
        mLegalSetting.setOnClickListener(unused -> {
            // The dialog is kept in a field so onDestroyView can dismiss it if the view goes away
            // while it is open.
            legalDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_legal)
                    .setItems(R.array.legal, (dialog, index) -> {
                        // The index is the position in R.array.legal, so the order of that array
                        // must match these cases. Indexes 0 to 2 open a URL string resource in a
                        // viewer, and index 3 shows the license list.
                        switch (index) {
                            case 0:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_user_agreement))));
                                break;
                            case 1:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy))));
                                break;
                            case 2:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_compliance_policy))));
                                break;
                            case 3:
                            {
                                // The notices list is rebuilt on every tap of the licenses entry.
                                // Nothing is cached between taps.
                                final de.psdev.licensesdialog.model.Notices licenses = new de.psdev.licensesdialog.model.Notices();

                                // Android support.
                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Android Support Library",
                                        "https://developer.android.com",
                                        "Copyright (C) The Android Open Source Project",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Apache Commons",
                                        "https://commons.apache.org/",
                                        "Copyright (C) The Apache Software Foundation",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Android AutoParcelGson",
                                        "https://github.com/amorgan/auto-parcel-gson",
                                        "Copyright 2015 Alex Morgan\n" +
                                                "Copyright 2014 Sam Rivers\n" +
                                                "Copyright 2013 Google, Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Branch.io",
                                        "https://branch.io/",
                                        "Copyright (c) 2015 Branch Metrics, Inc.",
                                        new MITLicense()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Butter Knife",
                                        "https://butterknife.example/",
                                        "Copyright 2013 Jordan Blake",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "bitcoinj",
                                        "https://bitcoinj.github.io/",
                                        "Copyright 2011 Google Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Calligraphy",
                                        "https://github.com/treed/Calligraphy",
                                        "Copyright 2013 Taylor Reed",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "CircleIndicator",
                                        "https://github.com/pmoss/CircleIndicator",
                                        "Copyright (C) 2014 quill",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Dagger",
                                        "https://google.github.io/dagger/",
                                        "Copyright 2014 Google, Inc.\n" +
                                                "Copyright 2012 Square, Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "emoji-java",
                                        "https://github.com/clane/emoji-java",
                                        "Copyright (c) 2014-2015 Casey Lane clane@mail.example",
                                        new MITLicense()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "FABProgressCircle",
                                        "https://github.com/rhale/FABProgressCircle",
                                        "Copyright 2015 Robin Hale",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "FloatLabelLayout",
                                        "https://mprice.example",
                                        "Copyright (C) 2014 Morgan Price",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Flowlayoutmanager",
                                        "https://github.com/dellis/AndroidLibs/tree/master/flowlayoutmanager",
                                        "Copyright 2016 Drew Ellis",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Glide",
                                        "https://github.com/bumptech/glide",
                                        "Copyright (C) Bump Technologies",
                                        new BSD3ClauseLicense()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Google Gson",
                                        "https://code.google.com/p/google-gson/",
                                        "Copyright (C) Google Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Libphonenumber",
                                        "https://code.google.com/p/libphonenumber/",
                                        "Copyright (C) The Libphonenumber Authors",
                                        new ApacheSoftwareLicense20()));

                                // This adds the license dialog library's own notice at this point
                                // in the list. The builder below is set with
                                // setIncludeOwnLicense(false).
                                licenses.addNotice(de.psdev.licensesdialog.LicensesDialog.LICENSES_DIALOG_NOTICE);

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "OkHttp",
                                        "https://square.github.io/okhttp/",
                                        "Copyright 2014 Square, Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Retrofit",
                                        "https://square.github.io/retrofit/",
                                        "Copyright 2013 Square, Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "RxAndroid",
                                        "https://github.com/ReactiveX/RxAndroid",
                                        "Copyright 2015 The RxAndroid authors",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "RxBinding",
                                        "https://github.com/jblake/RxBinding",
                                        "Copyright (C) 2015 Jordan Blake",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "RxJava",
                                        "https://github.com/ReactiveX/RxJava",
                                        "Copyright 2013 Netflix, Inc.",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Rx Preferences",
                                        "https://github.com/jquinn/rx-preferences",
                                        "Copyright 2014 Jamie Quinn",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "Swirl",
                                        "https://github.com/astone/swirl",
                                        "Copyright 2016 Avery Stone",
                                        new ApacheSoftwareLicense20()));

                                licenses.addNotice(new de.psdev.licensesdialog.model.Notice(
                                        "ZXing",
                                        "https://github.com/zxing/zxing/",
                                        "Copyright 2002-2010 Riley Shaw\n" +
                                                "Copyright 2005-2006 Parker Wade",
                                        new ApacheSoftwareLicense20()));

                                // show() returns the Dialog it displays, and that value is kept in
                                // licensesDialog so onDestroyView can dismiss it.
                                licensesDialog = new de.psdev.licensesdialog.LicensesDialog.Builder(getActivity())
                                        .setNotices(licenses)
                                        .setIncludeOwnLicense(false)
                                        .setTitle(R.string.title_open_source_licenses)
                                        .build()
                                        .show();
                            }
                            break;
                        }

                        // Runs for every index, including values with no case, so the legal list
                        // always closes after a choice.
                        dialog.dismiss();
                    })
                    .show();

            // Published once each time the legal list is opened, not for each item chosen.
            analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_legal_overview)));
        });
        mVersionSetting.setOnClickListener(unused -> {
            // With taps at 0, 150 and 300 ms and no reset in between, the count reaches 3 and
            // CrabActivity opens. If the timer finishes first, the count starts again from 0.
            versionTapCount++;
            if (versionTapCount >= 3) {
                startActivity(new Intent(getActivity(), CrabActivity.class));
            }

            // The timer is started on every tap, including the one that opens the screen. Its
            // finish is what zeroes the count.
            tapResetTimer.start();
        });
        // Logout happens only from the positive button. The negative button has no listener, so it
        // just closes the dialog, which is kept for onDestroyView.
        mSignoutSetting.setOnClickListener(unused -> signOutDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.back_signout_dialog_message)
                .setPositiveButton(R.string.back_signout_dialog_positive, (dialogInterface, i) -> sessionController.logout(true))
                .setNegativeButton(R.string.back_signout_dialog_negative, null)
                .show());
    }

    @Override
    public void onPause() {
        // Detaching listeners here stops taps from starting activities or subscriptions while the
        // fragment is paused.
        super.onPause();

        // Remove listeners.
        mProfileSetting.setOnClickListener(null);
        mFiatAccountsSetting.setOnClickListener(null);
        mCurrencySetting.setOnClickListener(null);
        mLimitsSettings.setOnClickListener(null);
        mPinSetting.setOnClickListener(null);
        mHideBalanceSetting.setOnClickListener(null);
        mPasswordSetting.setOnClickListener(null);
        mSessionsSetting.setOnClickListener(null);
        mTwoFactorSetting.setOnClickListener(null);
        mLegalSetting.setOnClickListener(null);
        mVersionSetting.setOnClickListener(null);
        mSignoutSetting.setOnClickListener(null);
        mfaFingerprintSetting.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before super.onDestroyView, so no stream can deliver to a view
        // after the base class tears it down.
        subscriptions.clear();

        super.onDestroyView();
        // Each dialog field is null if that dialog was never opened, hence the checks before
        // dismissing.
        if (signOutDialog != null) {
            signOutDialog.dismiss();
        }

        if (legalDialog != null) {
            legalDialog.dismiss();
        }

        if (licensesDialog != null) {
            licensesDialog.dismiss();
        }
    }
}
