package com.velrivex.android.ui;

import android.os.Bundle;
import android.support.v4.app.z;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.widget.ProgressButton;

import rx.e_2;
import rx.subjects.PublishSubject;

public class EmailVerificationRequiredActivity extends SessionGuardActivity {

    enum ResendAction {ATTEMPT, SUCCESS, FAILURE}

    CustomerRepository api;

    final PublishSubject<ResendAction> resendSubject = PublishSubject.b();
    private final rx.f.b subscriptions = new rx.f.b();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getIntExtra("color", -1) != -1) {
            setTheme(R.style.AppTheme_NoActionBar_Purple);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_verification_required);

        CircleApp.getInstance().getAppComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_email_vericiation_required_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                z
                        .a(EmailVerificationRequiredActivity.this);
            }
        });

        final ProgressButton button = (ProgressButton) findViewById(R.id.activity_email_verification_required_button);

        subscriptions.a(api.observeCustomer()
                .h(new rx.functions.e<Customer, String>() {
                    @Override
                    public String a(Customer customer) {
                        return customer != null && customer.primaryEmail() != null
                                ? customer.primaryEmail() : null;
                    }
                })
                .e(Schedulers.NOT_NULL)
                .j()
                .a(rx.a.b.a_2.a())
                .c(new rx.functions.b<String>() {
                    @Override
                    public void call(String email) {
                        TextView text = (TextView) findViewById(R.id.text1);
                        text.setText(
                                getString(R.string.email_verification_required_message_with_email,
                                        email));
                    }
                }));

        subscriptions.a(api.observeCustomer()
                .e(Schedulers.NOT_NULL)
                .h(new rx.functions.e<Customer, Boolean>() {
                    @Override
                    public Boolean a(Customer customer) {
                        return customer.isEmailVerified;
                    }
                })
                .e(Schedulers.IS_TRUE)
                .d(1)
                .a(rx.a.b.a_2.a())
                .c(new rx.functions.b<Boolean>() {
                    @Override
                    public void call(Boolean isEmailVerified) {
                        finish();
                    }
                }));

        subscriptions.a(resendSubject.j()
                .a(Schedulers.applySchedulers())
                .a(rx.a.b.a_2.a())
                .c(new rx.functions.b<ResendAction>() {
                    @Override
                    public void call(ResendAction resendAction) {
                        switch (resendAction) {
                            case ATTEMPT:
                                button.showProgress();
                                button.setClickable(false);
                                onDone();
                                break;
                            case SUCCESS:
                                button.hideProgress();
                                button.setClickable(false);
                                button.setSelected(true);
                                break;
                            case FAILURE:
                                button.hideProgress();
                                button.setClickable(true);
                                Toast
                                        .makeText(EmailVerificationRequiredActivity.this,
                                                R.string.msg_generic_error, Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                }));

        subscriptions.a(com.b.b.c.c.a(button)
                .h(new rx.functions.e<Void, ResendAction>() {
                    @Override
                    public ResendAction a(Void aVoid) {
                        return ResendAction.ATTEMPT;
                    }
                })
                .a((e_2<? super ResendAction>) resendSubject));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.c();
    }

    void onDone() {
        subscriptions.a(api.disableMfa().a(
                new rx.functions.b<Void>() {
                    @Override
                    public void call(Void o) {
                        resendSubject.a(ResendAction.SUCCESS);
                    }
                },
                new rx.functions.b<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        resendSubject.a(ResendAction.FAILURE);
                    }
                }));
    }
}
