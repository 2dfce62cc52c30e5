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

    private static final Func1<Pair<Calendar, String>, Boolean> cvvValidator
            = new Func1<Pair<Calendar, String>, Boolean>() {
                public Boolean a(Pair<Calendar, String> p) {
                    boolean cvvValid = !TextUtils.isEmpty(p.b) && TextUtils.isDigitsOnly(p.b) && 3 == p.b.length();
                    return null != p.a && cvvValid;
                }
            };

    public static Intent createIntent(Context context, FiatAccount fiatAccount) {
        return new Intent(context, UpdateCardExpirationActivity.class)
                .putExtra("fiat-account", (Parcelable) fiatAccount);
    }

    @BindView
    TextView description;

    @BindView
    EditText expirationDate;

    @BindView
    EditText cvvNumber;

    @BindView
    ProgressBar progressBar;

    @BindView
    Toolbar toolbar;

    FiatAccountService accountService;

    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private rx.Subscription accountSubscription;

    Observable<Calendar> expirations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_expired_card);
        ButterKnife.a(this);

        toolbar.a(R.menu.menu_checkmark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.c() {
            @Override
            public boolean a(MenuItem item) {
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
        subscriptions.a(expirations
                .a(rx.android.schedulers.AndroidSchedulers.a())
                .c(new Action1() {
                    public void call(Object calendar) {
                        onExpirationChanged((Calendar) calendar);
                    }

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

        rx.Subscription subscription = Observable.a(expirations.d((Calendar) null),
                com.jakewharton.rxbinding.widget.RxTextView.c(cvvNumber).h(Schedulers.TO_STRING),
                Schedulers.toPair())
                .h(cvvValidator)
                .c(new Action1() {
                    public void call(Object o) {
                        onValidity((Boolean) o);
                    }

                    public void onValidity(Boolean valid) {
                        setSubmitEnabled(valid);
                    }
                });

        subscriptions.a(subscription);

        checkAccountStatus(fiatAccount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.c();
    }

    void onDone() {
        final FiatAccount fiatAccount = getIntent().getParcelableExtra("fiat-account");

        rx.Subscription subscription = createInput()
                .a()
                .g(new Func1<Pair<Calendar, String>, Observable<FiatAccount>>() {
                    @Override
                    public Observable<FiatAccount> a(Pair<Calendar, String> p) {
                        return accountService.updateCardDetails(fiatAccount, p.a, p.b);
                    }
                })
                .a(rx.android.schedulers.AndroidSchedulers.a())
                .a(new rx.functions.Action0() {
                    public void a() {
                        unsubscribePending();
                        progressBar.setVisibility(View.VISIBLE);
                        expirationDate.setEnabled(false);
                        cvvNumber.setEnabled(false);
                        setSubmitEnabled(false);
                    }
                })
                .b(new rx.functions.Action0() {
                    public void a() {
                        progressBar.setVisibility(View.INVISIBLE);
                        expirationDate.setEnabled(true);
                        cvvNumber.setEnabled(true);
                        setSubmitEnabled(true);
                    }
                })
                .a(new Action1() {
                    public void call(Object fiatAccount) {
                        onSuccess((FiatAccount) fiatAccount);
                    }

                    public void onSuccess(FiatAccount updated) {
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
                                        checkAccountStatus(fiatAccount);
                                    }
                                })
                                .show();
                    }
                });

        subscriptions.a(subscription);
    }

    private Single<Pair<Calendar, String>> createInput() {
        return Single
                .a(new Func0<Single<Pair<Calendar, String>>>() {
                    @Override
                    public Single<Pair<Calendar, String>> call() {
                        Single<Calendar> cal = expirations
                                .k()
                                .c();

                        Single<String> cvv = Single.a(cvvNumber.getText().toString());

                        return Single.a(cal, cvv, Schedulers.toPair());
                    }
                });
    }

    void setSubmitEnabled(boolean enabled) {
        MenuItem item = toolbar.getMenu().findItem(R.id.action_done);
        if (null != item) {
            item.setEnabled(enabled);
        }

        cvvNumber.setOnEditorActionListener(enabled ? editorActionListener : null);
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDone();
                return true;
            }
            return false;
        }
    };


    void checkAccountStatus(final FiatAccount fiatAccount) {
        if (null != accountSubscription && !accountSubscription.b()) {
            return;
        }

        accountSubscription = accountService
                .observeFiatAccounts()
                .j()
                .a(new Func1<List<FiatAccount>, Observable<FiatAccount>>() {
                    @Override
                    public Observable<FiatAccount> a(List<FiatAccount> fiatAccounts) {
                        for (FiatAccount candidate : fiatAccounts) {
                            if (candidate.id().equals(fiatAccount.id())) {
                                return Observable.b(candidate);
                            }
                        }

                        return Observable.b(new Exception("FiatAccount no longer exists"));
                    }
                })
                .j()
                .g(new Func1<FiatAccount, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(FiatAccount fiatAccount) {
                        if (fiatAccount.isFailed()) {
                            return Observable.b(new Exception("FiatAccount is in failed state"));
                        }

                        if (fiatAccount.verificationAttemptsRemaining() < 1) {
                            return Observable.b(new Exception("FiatAccount has no more verification attempts"));
                        }

                        return null;
                    }
                })
                .a(rx.android.schedulers.AndroidSchedulers.a())
                .a(Actions.a(),
                        new Action1() {
                            public void call(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(Throwable throwable) {
                                finish();
                            }
                        });

        subscriptions.a(accountSubscription);
    }

    void unsubscribePending() {
        subscriptions.b(accountSubscription);
    }
}
