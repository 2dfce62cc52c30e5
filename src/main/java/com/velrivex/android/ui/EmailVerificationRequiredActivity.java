/*
 * Shows a screen asking the user to verify their email, fills in the address from the customer
 * stream, and closes itself once the customer shows as verified. onCreate wires two customer
 * streams, a resend stream and a click stream, and keeps all of them in one CompositeSubscription
 * that onDestroy clears. The resend button works as a small state machine. Clicks become ATTEMPT
 * on resendSubject, the ATTEMPT handler starts the request through onDone, and the request's
 * outcome comes back into the same subject as SUCCESS or FAILURE, which sets the button's final
 * look.
 */
package com.velrivex.android.ui;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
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

import rx.Observer;
import rx.subjects.PublishSubject;

public class EmailVerificationRequiredActivity extends SessionGuardActivity {

    /**
     * States of the resend button as carried by resendSubject; the subscriber in onCreate turns
     * each one into progress, clickability and selection changes.
     */
    enum ResendAction {ATTEMPT, SUCCESS, FAILURE}

    CustomerRepository api;

    /**
     * Shared by the click stream and the request callbacks in onDone. A PublishSubject replays
     * nothing, so the button only sees events sent after the subscriber in onCreate has attached.
     */
    final PublishSubject<ResendAction> resendSubject = PublishSubject.create();
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView inflate views, or it
        // would not apply. Any color extra other than -1 picks the purple theme, whatever its
        // value.
        if (getIntent().getIntExtra("color", -1) != -1) {
            setTheme(R.style.AppTheme_NoActionBar_Purple);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_verification_required);

        // Injection runs before any stream below reads api.
        CircleApp.getInstance().getAppComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_email_vericiation_required_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils
                        .navigateUpFromSameTask(EmailVerificationRequiredActivity.this);
            }
        });

        final ProgressButton button = (ProgressButton) findViewById(R.id.activity_email_verification_required_button);

        // The map gives null when there is no customer or no primary email, and the NOT_NULL
        // filter follows it. distinctUntilChanged then rewrites the message only when the address
        // changes: two customer updates with the same address set the text once.
        subscriptions.add(api.observeCustomer()
                .map(new rx.functions.Func1<Customer, String>() {
                    @Override
                    public String call(Customer customer) {
                        return customer != null && customer.primaryEmail() != null
                                ? customer.primaryEmail() : null;
                    }
                })
                .filter(Schedulers.NOT_NULL)
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String email) {
                        TextView text = (TextView) findViewById(R.id.text1);
                        text.setText(
                                getString(R.string.email_verification_required_message_with_email,
                                        email));
                    }
                }));

        // take(1) makes finish run at most once, on the first customer whose isEmailVerified is
        // true; false values are filtered out and the screen stays open.
        subscriptions.add(api.observeCustomer()
                .filter(Schedulers.NOT_NULL)
                .map(new rx.functions.Func1<Customer, Boolean>() {
                    @Override
                    public Boolean call(Customer customer) {
                        return customer.isEmailVerified;
                    }
                })
                .filter(Schedulers.IS_TRUE)
                .take(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean isEmailVerified) {
                        finish();
                    }
                }));

        // distinctUntilChanged drops an action equal to the previous one, so a second ATTEMPT
        // while one is pending is ignored. After FAILURE, a new click differs and goes through.
        // Results are handled on the main thread because the button and Toast are views.
        subscriptions.add(resendSubject.distinctUntilChanged()
                .compose(Schedulers.applySchedulers())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResendAction>() {
                    @Override
                    public void call(ResendAction resendAction) {
                        switch (resendAction) {
                            case ATTEMPT:
                                // Progress is shown and clicks are blocked before the request
                                // starts, so the button cannot start a second one.
                                button.showProgress();
                                button.setClickable(false);
                                onDone();
                                break;
                            // SUCCESS leaves the button unclickable and selected, so the action
                            // cannot be repeated from this screen.
                            case SUCCESS:
                                button.hideProgress();
                                button.setClickable(false);
                                button.setSelected(true);
                                break;
                            // FAILURE makes the button clickable again so the user can retry, and
                            // shows a generic error.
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

        // Subscribed last, after the resendSubject consumer, so the first click already has a
        // subscriber to reach.
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(button)
                .map(new rx.functions.Func1<Void, ResendAction>() {
                    @Override
                    public ResendAction call(Void aVoid) {
                        return ResendAction.ATTEMPT;
                    }
                })
                .subscribe((Observer<? super ResendAction>) resendSubject));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every stream, including a request still running from onDone, so no
        // callback reaches the destroyed activity.
        subscriptions.clear();
    }

    /**
     * Starts the request and reports its outcome into resendSubject; only the ATTEMPT case calls
     * it. Its subscription joins the shared composite so onDestroy cancels it.
     */
    void onDone() {
        subscriptions.add(api.disableMfa().subscribe(
                new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        resendSubject.onNext(ResendAction.SUCCESS);
                    }
                },
                new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        resendSubject.onNext(ResendAction.FAILURE);
                    }
                }));
    }
}
