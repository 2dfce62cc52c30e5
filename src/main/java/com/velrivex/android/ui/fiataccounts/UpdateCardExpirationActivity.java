package com.velrivex.android.ui.fiataccounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.f.j;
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

import rx.d_2;
import rx.h;
import rx.functions.Actions;
import rx.functions.b;
import rx.functions.d;
import rx.functions.e;

public final class UpdateCardExpirationActivity extends SessionGuardActivity {

    private static final e<j<Calendar, String>, Boolean> cvvValidator
            = new e<j<Calendar, String>, Boolean>() {
                public Boolean a(j<Calendar, String> p) {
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

    final rx.f.b subscriptions = new rx.f.b();
    private rx.k accountSubscription;

    d_2<Calendar> expirations;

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
                .a(rx.a.b.a_2.a())
                .c(new b() {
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

        rx.k subscription = d_2.a(expirations.d((Calendar) null),
                com.b.b.d.e.c(cvvNumber).h(Schedulers.textValue),
                Schedulers.toPair())
                .h(cvvValidator)
                .c(new b() {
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

        rx.k subscription = createInput()
                .a()
                .g(new e<j<Calendar, String>, d_2<FiatAccount>>() {
                    @Override
                    public d_2<FiatAccount> a(j<Calendar, String> p) {
                        return accountService.updateCardDetails(fiatAccount, p.a, p.b);
                    }
                })
                .a(rx.a.b.a_2.a())
                .a(new rx.functions.a_2() {
                    public void a() {
                        unsubscribePending();
                        progressBar.setVisibility(View.VISIBLE);
                        expirationDate.setEnabled(false);
                        cvvNumber.setEnabled(false);
                        setSubmitEnabled(false);
                    }
                })
                .b(new rx.functions.a_2() {
                    public void a() {
                        progressBar.setVisibility(View.INVISIBLE);
                        expirationDate.setEnabled(true);
                        cvvNumber.setEnabled(true);
                        setSubmitEnabled(true);
                    }
                })
                .a(new b() {
                    public void call(Object fiatAccount) {
                        onSuccess((FiatAccount) fiatAccount);
                    }

                    public void onSuccess(FiatAccount updated) {
                        Intent data = new Intent().putExtra("fiat-account", (Parcelable) updated);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }, new b() {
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

    private h<j<Calendar, String>> createInput() {
        return h
                .a(new d<h<j<Calendar, String>>>() {
                    @Override
                    public h<j<Calendar, String>> call() {
                        h<Calendar> cal = expirations
                                .k()
                                .c();

                        h<String> cvv = h.a(cvvNumber.getText().toString());

                        return h.a(cal, cvv, Schedulers.toPair());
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
                .a(new e<List<FiatAccount>, d_2<FiatAccount>>() {
                    @Override
                    public d_2<FiatAccount> a(List<FiatAccount> fiatAccounts) {
                        for (FiatAccount candidate : fiatAccounts) {
                            if (candidate.id().equals(fiatAccount.id())) {
                                return d_2.b(candidate);
                            }
                        }

                        return d_2.b(new Exception("FiatAccount no longer exists"));
                    }
                })
                .j()
                .g(new e<FiatAccount, d_2<Void>>() {
                    @Override
                    public d_2<Void> a(FiatAccount fiatAccount) {
                        if (fiatAccount.isFailed()) {
                            return d_2.b(new Exception("FiatAccount is in failed state"));
                        }

                        if (fiatAccount.verificationAttemptsRemaining() < 1) {
                            return d_2.b(new Exception("FiatAccount has no more verification attempts"));
                        }

                        return null;
                    }
                })
                .a(rx.a.b.a_2.a())
                .a(Actions.a(),
                        new b() {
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
