/*
 * Fragment that asks for a connectable bank's username, password and, when the bank requires it, a
 * PIN, then sends them to authenticate or re-authenticate. The bank comes from the arguments; a
 * fiat account argument, when present, switches the request to re-authentication of that account.
 * Results go to the host through ConnectableBankListener as loaded accounts, an MFA challenge, or
 * any other error. The submit button is enabled only while the required fields are filled, and a
 * flag blocks overlapping submissions.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.ConnectableBankMfaRequiredError;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.FloatLabelLayout;
import com.velrivex.android.ui.widget.ProgressButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

public final class ConnectableBankAuthFragment extends ToolbarFragment {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.icon_label) TextView mIconLabel;
    @BindView(R.id.instructions) TextView mInstructions;
    @BindView(R.id.username_float_label) FloatLabelLayout mUsernameFloatLable;
    @BindView(R.id.username) EditText mUsername;
    @BindView(R.id.password_float_label) FloatLabelLayout mPasswordFloatLabel;
    @BindView(R.id.password) EditText mPassword;
    @BindView(R.id.pin) EditText mPin;
    @BindView(R.id.pin_wrapper) View mPinWrapper;
    @BindView(R.id.button) ProgressButton mButton;

    @Inject FiatAccountService fiatAccountService;
    @Inject EventBus analyticsTracker;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    ConnectableBank connectableBank;
    ConnectableBankListener listener;
    /**
     * True from a click until the request ends or is cancelled; onClick ignores taps while it is
     * set.
     */
    boolean submitting = false;

    /**
     * First-time authentication: with no fiat account argument, the click calls
     * authConnectableBank.
     */
    public static ConnectableBankAuthFragment newInstance(ConnectableBank bank) {
      return newInstance(bank, null /*fiatAccount*/);
    }

    /**
     * Passing a fiat account makes the click re-authenticate that account instead.
     */
    public static ConnectableBankAuthFragment newInstance(ConnectableBank bank,
        FiatAccount fiatAccount) {
      ConnectableBankAuthFragment fragment = new ConnectableBankAuthFragment();
      Bundle args = new Bundle();
      args.putSerializable("bank", bank);
      args.putParcelable("fiat_account", fiatAccount);
      fragment.setArguments(args);
      return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ConnectableBankListener; any other context fails here with a
        // ClassCastException.
        this.listener = (ConnectableBankListener) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleApp.getInstance().getAppComponent().inject(this);
        // The bank argument is read once here; later steps use its name, icon and credential
        // labels.
        this.connectableBank = (ConnectableBank) getArguments().getSerializable("bank");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connectable_bank_auth, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        mIconLabel.setText(connectableBank.name);
        Glide.with(this)
         .load(connectableBank.icon)
         .placeholder(R.drawable.connectable_bank_placeholder)
         .into(mImage);
        mInstructions.setText(getString(R.string.connectable_bank_auth_instructions, connectableBank.name));

        // Labels and hints come from the bank's credentials, so each bank names its own fields.
        mUsernameFloatLable.getLabel().setText(connectableBank.credentials.username);
        mUsername.setHint(connectableBank.credentials.username);
        mPasswordFloatLabel.getLabel().setText(connectableBank.credentials.password);
        mPassword.setHint(connectableBank.credentials.password);
        // The PIN row is made visible only for banks that require one; otherwise the layout's own
        // visibility is kept.
        if (connectableBank.isPinRequired()) {
            mPinWrapper.setVisibility(View.VISIBLE);
            mPin.setHint(connectableBank.credentials.pin);
        }
        return view;
    }

    @Override public void onStart() {
        super.onStart();

        // combineLatest emits once all three fields have reported, which is immediate because each
        // starts with its current text. Username "a", password "b" and an empty PIN give true when
        // no PIN is required and false when one is.
        subscriptions.add(
                Observable.combineLatest(
                        RxTextView.textChanges(mUsername),
                        RxTextView.textChanges(mPassword),
                        RxTextView.textChanges(mPin),
                        new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                            @Override public Boolean call(CharSequence username,
                                                          CharSequence password,
                                                          CharSequence pin) {
                                return !(TextUtils.isEmpty(username) ||
                                        TextUtils.isEmpty(password) ||
                                        connectableBank.isPinRequired() && TextUtils.isEmpty(pin));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override public void call(Boolean enabled) {
                                mButton.setEnabled(enabled);
                            }
                        })
        );
        analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_plaid_auth)));
    }

    @Override public void onStop() {
        super.onStop();
        // Clearing also cancels any request started by onClick, which resets the button and the
        // submitting flag through doOnUnsubscribe.
        subscriptions.clear();
    }

    @OnClick(R.id.button) void onClick() {
        // Ignores taps while a request is in flight.
        if (submitting) {
            return;
        }
        submitting = true;
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();
        // The PIN is read even when the bank does not use it and is passed on as typed, possibly
        // empty.
        String pin = mPin.getText().toString();
        Observable<List<ConnectableBankAccount>> res;
        // A fiat account argument selects re-authentication of that account; otherwise this is
        // first authentication against the bank.
        if (hasFiatAccount()) {
            res = fiatAccountService.reauthConnectableBank(getFiatAccount(), username, password, pin);
        } else {
            res = fiatAccountService.authConnectableBank(connectableBank, username, password, pin);
        }

        subscriptions.add(
          res
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
              @Override public void call() {
                mButton.showProgress();
                hideKeyboard();
              }
            })
            .doOnTerminate(new Action0() {
              @Override public void call() {
                mButton.hideProgress();
                submitting = false;
              }
            })
            .doOnUnsubscribe(new Action0() {
              @Override public void call() {
                mButton.hideProgress();
                submitting = false;
              }
            })
            .subscribe(new Action1<List<ConnectableBankAccount>>() {
              @Override
              public void call(List<ConnectableBankAccount> accounts) {
                // Clear password
                mPassword.setText(null);

                listener.onAccountsLoaded(connectableBank, accounts);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable e) {
                // An MFA-required error carries the challenge and goes to onMfaRequired; every
                // other error goes to onError.
                if (e instanceof ConnectableBankMfaRequiredError) {
                  ConnectableBankMfaRequiredError error =
                      (ConnectableBankMfaRequiredError) e;
                  listener.onMfaRequired(connectableBank, error.connectableBankMfa);
                } else {
                  listener.onError(e);
                }
              }
            })
        );
    }

    /**
     * True only when the two-argument newInstance was given a non-null fiat account.
     */
    private boolean hasFiatAccount() {
      return getFiatAccount() != null;
    }

    /**
     * Read from the arguments on each call rather than cached.
     */
    private FiatAccount getFiatAccount() {
      return getArguments().getParcelable("fiat_account");
    }
}
