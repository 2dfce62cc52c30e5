/*
 * Lets the user enter a new expiry date and a three-digit CVV for an existing card account, sends
 * them to the account service and returns the updated account. onCreate wires the date field, a
 * live validity check that enables submit, and a watch that closes the screen if the account
 * disappears, fails or runs out of verification attempts. onDone reads the inputs through
 * createInput, pauses that watch while the update runs, and restarts it after an error dialog is
 * dismissed. All subscriptions share one CompositeSubscription that is cleared in onDestroy.
 */
package com.velrivex.android.ui.fiataccounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.DateInputFilter;
import com.velrivex.android.util.ExpirationDateWatcher;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Actions;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public final class UpdateCardExpirationActivity extends SessionGuardActivity {

    /**
     * Submit is allowed only when the date has parsed to a non-null Calendar and the CVV is
     * exactly three digits. Example: "123" with a date passes, while "12", "1234" or "12a" fail,
     * and so does any CVV while the date is null. The isEmpty check comes first, so a null string
     * never reaches the other checks.
     */
    private static final Func1<Pair<Calendar, String>, Boolean> cvvValidator
            = new Func1<Pair<Calendar, String>, Boolean>() {
                public Boolean call(Pair<Calendar, String> p) {
                    boolean cvvValid = !TextUtils.isEmpty(p.second) && TextUtils.isDigitsOnly(p.second) && 3 == p.second.length();
                    return null != p.first && cvvValid;
                }
            };

    /**
     * The account goes under "fiat-account", the same key that onCreate and onDone read and that
     * the result carries back.
     */
    public static Intent createIntent(Context context, FiatAccount fiatAccount) {
        return new Intent(context, UpdateCardExpirationActivity.class)
                .putExtra("fiat-account", (Parcelable) fiatAccount);
    }

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.expiration_date)
    EditText expirationDate;

    @BindView(R.id.cvv_number)
    EditText cvvNumber;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    FiatAccountService accountService;

    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Kept apart so checkAccountStatus can tell whether a watch is running and unsubscribePending
     * can stop it.
     */
    private rx.Subscription accountSubscription;

    /**
     * Parsed expiry dates from the date field, shared by the focus jump, the validity check and
     * createInput.
     */
    Observable<Calendar> expirations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_expired_card);
        ButterKnife.bind(this);

        // The checkmark menu must be inflated before setSubmitEnabled can find action_done.
        toolbar.inflateMenu(R.menu.menu_checkmark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through navigation returns RESULT_CANCELED with no data.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() != R.id.action_done) {
                    return false;
                }

                onDone();
                return true;
            }
        });

        expirationDate.addTextChangedListener(new ExpirationDateWatcher(expirationDate));
        expirationDate.setFilters(new InputFilter[] {new DateInputFilter()});

        final FiatAccount fiatAccount = getIntent().getParcelableExtra("fiat-account");
        description.setText(fiatAccount.description());

        expirations = Schedulers.expirationChanges(expirationDate);
        subscriptions.add(expirations
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object calendar) {
                        onExpirationChanged((Calendar) calendar);
                    }

                    // A null value is ignored. Focus moves on to the CVV only while the date field
                    // still has focus, so a field the user chose is not taken over.
                    public void onExpirationChanged(Calendar calendar) {
                        if (null == calendar) {
                            return;
                        }

                        View focus = getCurrentFocus();
                        if (null != focus && R.id.expiration_date == focus.getId()) {
                            cvvNumber.requestFocus();
                        }
                    }
                }));

        // combineLatest waits for every source to emit once, so startWith(null) lets the check run
        // as soon as the CVV text is first seen. Submit stays disabled until both fields are
        // valid.
        rx.Subscription subscription = Observable.combineLatest(expirations.startWith((Calendar) null),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(cvvNumber).map(Schedulers.TO_STRING),
                Schedulers.toPair())
                .map(cvvValidator)
                .subscribe(new Action1() {
                    public void call(Object o) {
                        onValidity((Boolean) o);
                    }

                    public void onValidity(Boolean valid) {
                        setSubmitEnabled(valid);
                    }
                });

        subscriptions.add(subscription);

        checkAccountStatus(fiatAccount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /**
     * createInput captures the date and CVV at subscribe time, then the service call runs, and the
     * result or error is handled on the main thread.
     */
    void onDone() {
        final FiatAccount fiatAccount = getIntent().getParcelableExtra("fiat-account");

        rx.Subscription subscription = createInput()
                .toObservable()
                .flatMap(new Func1<Pair<Calendar, String>, Observable<FiatAccount>>() {
                    @Override
                    public Observable<FiatAccount> call(Pair<Calendar, String> p) {
                        return accountService.updateCardDetails(fiatAccount, p.first, p.second);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    // Stops the account-status watch so it cannot finish the activity while the
                    // update is in flight, and locks the inputs and submit against a second
                    // submit.
                    public void call() {
                        unsubscribePending();
                        progressBar.setVisibility(View.VISIBLE);
                        expirationDate.setEnabled(false);
                        cvvNumber.setEnabled(false);
                        setSubmitEnabled(false);
                    }
                })
                .doOnTerminate(new rx.functions.Action0() {
                    public void call() {
                        // Runs on success and on error alike; after success the activity is
                        // finishing anyway.
                        progressBar.setVisibility(View.INVISIBLE);
                        expirationDate.setEnabled(true);
                        cvvNumber.setEnabled(true);
                        setSubmitEnabled(true);
                    }
                })
                .subscribe(new Action1() {
                    public void call(Object fiatAccount) {
                        onSuccess((FiatAccount) fiatAccount);
                    }

                    public void onSuccess(FiatAccount updated) {
                        // Returns the updated account under the same "fiat-account" key the caller
                        // used.
                        Intent data = new Intent().putExtra("fiat-account", (Parcelable) updated);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }, new Action1() {
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    public void onError(Throwable throwable) {
                        new ErrorDialog.ErrorDialogBuilder(UpdateCardExpirationActivity.this)
                                .setError(throwable)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        // unsubscribePending stopped the watch, so dismissing the
                                        // error dialog starts it again.
                                        checkAccountStatus(fiatAccount);
                                    }
                                })
                                .show();
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Deferred so the inputs are read when onDone subscribes, not when the Single is built. The
     * date is the first value expirations gives this subscriber, and the CVV is the field's
     * current text. If expirations completes with no value, the Single errors and onDone shows the
     * error dialog.
     */
    private Single<Pair<Calendar, String>> createInput() {
        return Single
                .defer(new Func0<Single<Pair<Calendar, String>>>() {
                    @Override
                    public Single<Pair<Calendar, String>> call() {
                        Single<Calendar> cal = expirations
                                .first()
                                .toSingle();

                        Single<String> cvv = Single.just(cvvNumber.getText().toString());

                        return Single.zip(cal, cvv, Schedulers.toPair());
                    }
                });
    }

    /**
     * Controls both ways to submit: the menu item, when present, and the keyboard Done action on
     * the CVV field, whose listener is removed while submit is disabled.
     */
    void setSubmitEnabled(boolean enabled) {
        MenuItem item = toolbar.getMenu().findItem(R.id.action_done);
        if (null != item) {
            item.setEnabled(enabled);
        }

        cvvNumber.setOnEditorActionListener(enabled ? editorActionListener : null);
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Handles only the Done action; returning false leaves other actions to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDone();
                return true;
            }
            return false;
        }
    };


    /**
     * Watches the account list and finishes the activity if this account is gone, has failed, or
     * has fewer than one verification attempt left. It returns early while a watch is active, so
     * calls from onCreate and from each error-dialog dismissal never stack watches.
     * distinctUntilChanged drops repeated lists and repeated account values.
     */
    void checkAccountStatus(final FiatAccount fiatAccount) {
        if (null != accountSubscription && !accountSubscription.isUnsubscribed()) {
            return;
        }

        accountSubscription = accountService
                .observeFiatAccounts()
                .distinctUntilChanged()
                .concatMap(new Func1<List<FiatAccount>, Observable<FiatAccount>>() {
                    @Override
                    public Observable<FiatAccount> call(List<FiatAccount> fiatAccounts) {
                        for (FiatAccount candidate : fiatAccounts) {
                            // Matching is by id, so an updated copy of the same account still
                            // counts as present.
                            if (candidate.id().equals(fiatAccount.id())) {
                                return Observable.just(candidate);
                            }
                        }

                        return Observable.error(new Exception("FiatAccount no longer exists"));
                    }
                })
                .distinctUntilChanged()
                .flatMap(new Func1<FiatAccount, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FiatAccount fiatAccount) {
                        if (fiatAccount.isFailed()) {
                            return Observable.error(new Exception("FiatAccount is in failed state"));
                        }

                        if (fiatAccount.verificationAttemptsRemaining() < 1) {
                            return Observable.error(new Exception("FiatAccount has no more verification attempts"));
                        }

                        return null;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(),
                        new Action1() {
                            public void call(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(Throwable throwable) {
                                // Any error from the watch closes the screen without setting a
                                // result here.
                                finish();
                            }
                        });

        subscriptions.add(accountSubscription);
    }

    void unsubscribePending() {
        // CompositeSubscription.remove also unsubscribes the removed subscription, which lets
        // checkAccountStatus start a new watch later.
        subscriptions.remove(accountSubscription);
    }
}
