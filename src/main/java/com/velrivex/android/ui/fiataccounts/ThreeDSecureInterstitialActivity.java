/*
 * Shows a waiting screen around a wrapped 3-D Secure activity, for either adding a card or making
 * a deposit, and turns that activity's result into a success, failure, cancel or still-verifying
 * screen. The factories pack the wrapped intent and an action code into extras. onCreate launches
 * the wrapped intent once, and onActivityResult routes its outcome to poll or to a show method.
 * Each show method records dddResult and resultIntent, which are saved and replayed on recreation,
 * and sets the result this activity returns.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.ThreeDSecureCompletedEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.exchange.CreditCardType;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.exchange.deposit.Deposit;
import com.velrivex.android.ui.widget.ButtonLabels;
import com.velrivex.android.ui.widget.ProgressButton;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public final class ThreeDSecureInterstitialActivity extends SessionGuardActivity {

    /**
     * Outcome of one server check while polling: COMPLETE and FAILED end polling, and PENDING
     * means the card or deposit has not settled yet.
     */
    public enum State {
        PENDING, FAILED, COMPLETE,
    }

    /**
     * Which screen is shown; it is saved in onSaveInstanceState and replayed by
     * onRestoreInstanceState. For a card flow, showCanceled hands off to showFailure, which
     * overwrites CANCELED with FAILURE.
     */
    enum DddResult {
        POLLING,
        SUCCESS,
        FAILURE,
        CANCELED,
        TIMEOUT,
    }

    /**
     * Values of the "action" extra, which poll, showSuccess, showCanceled and showTimeout branch
     * on; a missing extra reads as -1, which poll rejects.
     */
    static final int ACTION_ADD_CARD = 0;
    static final int ACTION_DEPOSIT = 1;

    /**
     * Add-card entry: the wrapped 3-D Secure intent goes under EXTRA_INTENT, and the account is
     * kept on this intent so onDone can delete it if the user cancels. No Deposit extra is set,
     * which is how onDone picks the add-card dialog.
     */
    public static Intent createIntent(Context context, FiatAccount account, CreditCardType cardType,
                ThreeDSecureRequired three) {
        Intent intent = new Intent(context, ThreeDSecureInterstitialActivity.class);
        intent.putExtra("action", ACTION_ADD_CARD);
        intent.putExtra(Intent.EXTRA_INTENT, ThreeDSecureActivity.createIntent(context, account, cardType, three));
        intent.putExtra("com.velrivex.android.extras.CREDIT_CARD_TYPE", cardType);
        intent.putExtra("com.velrivex.android.extras.FiatAccount", (Parcelable) account);
        intent.putExtra("com.velrivex.android.extras.HoldAmount", (Parcelable) three.holdAmount());
        return intent;
    }

    /**
     * Deposit entry: the card type is fixed to UNKNOWN, and the Deposit extra is what onDone
     * checks to choose the deposit cancel dialog.
     */
    public static Intent createDepositIntent(Context context, Deposit deposit) {
        Intent intent = new Intent(context, ThreeDSecureInterstitialActivity.class);
        intent.putExtra("action", ACTION_DEPOSIT);
        intent.putExtra(Intent.EXTRA_INTENT, ThreeDSecureActivity.createDepositIntent(context, deposit));
        intent.putExtra("com.velrivex.android.extras.CREDIT_CARD_TYPE", CreditCardType.UNKNOWN);
        intent.putExtra("com.velrivex.android.extras.Deposit", deposit);
        return intent;
    }

    @BindView(R.id.content)
    View content;

    @BindView(R.id.three_d_interstitial_activity_image)
    ImageView image;

    @BindView(R.id.three_d_interstitial_activity_text1)
    TextView text1;

    @BindView(R.id.three_d_interstitial_activity_button)
    ProgressButton button;

    @BindView(R.id.three_d_interstitial_toolbar)
    Toolbar toolbar;

    AccountManager accountManager;
    EventBus analytics;
    FiatAccountService accountService;
    StoryRepository storyService;

    /**
     * Holds every Rx subscription started here and is cleared in onDestroy, so a running poll
     * stops calling back into a destroyed activity.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * The last screen shown and the intent it was built from, kept so the same screen can be
     * rebuilt after recreation.
     */
    DddResult dddResult;
    Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.three_d_interstitial_activity);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });

        // Runs only on first creation; after recreation the saved dddResult drives the screen, and
        // launching again would start a second 3-D Secure flow.
        if (null == savedInstanceState) {
            button.showProgress();
            // Launch the wrapped 3-D Secure intent passed in the extras
            Intent intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            // Lets the wrapped intent's extras, such as the FiatAccount parcelable, be
            // unmarshalled with the app's class loader.
            intent.setExtrasClassLoader(FiatAccount.class.getClassLoader());
            if (getIntent().getBooleanExtra("ignore-acl-view-acount-dob-required", false)) {
                intent.putExtra("ignore-acl-view-acount-dob-required", true);
            }
            // Request code 0 is the only one used, so onActivityResult does not check it.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null dddResult means the wrapped activity had not returned yet, so nothing is shown.
        // POLLING restarts poll with the saved intent, because the earlier subscription was
        // cleared in onDestroy.
        dddResult = (DddResult) savedInstanceState.getSerializable("ddd_result");
        resultIntent = savedInstanceState.getParcelable("ddd_result_intent");
        if (null != resultIntent) {
            resultIntent.setExtrasClassLoader(FiatAccount.class.getClassLoader());
        }

        if (null != dddResult) {
            switch (dddResult) {
            case SUCCESS:
                showSuccess(resultIntent);
                break;
            case FAILURE:
                showFailure(resultIntent);
                break;
            case POLLING:
                poll(resultIntent);
                break;
            case CANCELED:
                showCanceled(resultIntent);
                break;
            case TIMEOUT:
                showTimeout(resultIntent);
                break;
            }
        }
    }

    // Result from the wrapped 3-D Secure activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK only means the wrapped flow finished, not that verification passed, so the
        // server is polled; RESULT_CANCELED goes to showCanceled and any other code goes to
        // showFailure.
        if (RESULT_OK == resultCode) {
            poll(data);
        } else if (resultCode == RESULT_CANCELED) {
            showCanceled(data);
        } else {
            showFailure(data);
        }
    }

    @Override
    public void onBackPressed() {
        onDone();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values may still be null if the wrapped activity has not returned;
        // onRestoreInstanceState handles that case.
        outState.putSerializable("ddd_result", dddResult);
        outState.putParcelable("ddd_result_intent", resultIntent);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /**
     * Asks the server repeatedly for the card or deposit state and shows the screen for the first
     * settled answer. An empty fetch becomes a null state. take(7) caps how many states are
     * examined, and first passes the first COMPLETE or FAILED. If none of the seven settles, first
     * signals an error, and so does the 15-second timeout. Both cases reach the error callback.
     * The fetch runs on the io scheduler and the callbacks on the main thread. Example: PENDING,
     * PENDING, COMPLETE ends on the third answer with showSuccess.
     */
    void poll(final Intent data) {
        // Set before the request starts, so a recreation in the middle of a poll restarts it.
        dddResult = DddResult.POLLING;
        resultIntent = data;

        text1.setText(R.string.three_d_secure_interstitial_text1_polling);
        button.showProgress();

        rx.Subscription subscription = Observable.defer(new Func0<Observable<State>>() {
            @Override
            public Observable<State> call() {
                int action = getIntent().getIntExtra("action", -1);
                switch (action) {
                case ACTION_ADD_CARD:
                    // The add-card flow returns the account under "fiat_account". A verified
                    // account maps to COMPLETE and a failed one to FAILED; a null or still
                    // unverified account maps to PENDING.
                    FiatAccount fiatAccount = data.getParcelableExtra("fiat_account");
                    return accountService.fetchFiatAccount(fiatAccount.id())
                            .map(new Func1<FiatAccount, State>() {
                                @Override
                                public State call(FiatAccount fiatAccount) {
                                    if (null != fiatAccount) {
                                        if (fiatAccount.isVerified()) {
                                            return State.COMPLETE;
                                        } else if (fiatAccount.isFailed()) {
                                            return State.FAILED;
                                        }
                                    }
                                    return State.PENDING;
                                }
                            });
                case ACTION_DEPOSIT:
                    // The deposit flow returns the Deposit under "deposit". Its threeDSecureId
                    // names the story whose simple state is mapped the same way.
                    final com.velrivex.android.ui.exchange.deposit.Deposit deposit = (com.velrivex.android
                            .ui.exchange.deposit.Deposit) data.getSerializableExtra("deposit");
                    return storyService.fetchActivity(deposit.threeDSecureId)
                            .cast(DepositStory.class).map(new Func1<DepositStory, State>() {
                                @Override
                                public State call(DepositStory depositStory) {
                                    if (StatefulStory.SimpleState.COMPLETED.equals(depositStory.getSimpleState())) {
                                        return State.COMPLETE;
                                    } else if (StatefulStory.SimpleState.FAILED.equals(depositStory
                                            .getSimpleState())) {
                                        return State.FAILED;
                                    }
                                    return State.PENDING;
                                }
                            });
                default:
                    throw new IllegalStateException("Unknown action: " + action);
                }
            }
        })
        .switchIfEmpty(Observable.just((State) null))
        .compose(RxUtils.pollWithDelay(2, TimeUnit.SECONDS))
        .take(7)
        .first(new Func1<State, Boolean>() {
            @Override
            public Boolean call(State state) {
                // Polling is settled only on COMPLETE or FAILED; PENDING, and the null state from
                // an empty fetch, both keep polling.
                return State.COMPLETE.equals(state) || State.FAILED.equals(state);
            }
        })
        .timeout(15L, TimeUnit.SECONDS)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
            @Override
            public void call(Object stateObject) {
                handleState((State) stateObject);
            }

            public void handleState(State state) {
                // The state goes back to the caller inside the result intent.
                data.putExtra("state", state);

                switch (state) {
                case COMPLETE:
                    showSuccess(data);
                    break;
                case FAILED:
                    showFailure(data);
                    break;
                case PENDING:
                    showTimeout(data);
                    break;
                default:
                    throw new IllegalStateException("Unknown state: " + state);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object throwableObject) {
                handleError((Throwable) throwableObject);
            }

            public void handleError(Throwable throwable) {
                // A timeout, seven unsettled answers or a fetch error all end as PENDING on the
                // still-verifying screen, never as a failure.
                data.putExtra("state", State.PENDING);
                showTimeout(data);
            }
        });

        subscriptions.add(subscription);
    }

    /**
     * Confirms leaving before verification ends; the negative button only closes the dialog, so
     * verification carries on. The dialog depends on the Deposit extra, which createDepositIntent
     * sets and createIntent does not.
     */
    void onDone() {
        final com.velrivex.android.ui.exchange.deposit.Deposit deposit = (com.velrivex.android
                .ui.exchange.deposit.Deposit) getIntent().getSerializableExtra("com.velrivex.android.extras.Deposit");

        if (null == deposit) {
            // Add Card dialog
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.three_d_secure_cancel_message_linking)
                    .setNegativeButton(R.string.three_d_secure_cancel_button_continue_verification, null)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final FiatAccount account = getIntent()
                                    .getParcelableExtra("com.velrivex.android.extras.FiatAccount");
                            // Cancelling a card flow deletes the account being added in the
                            // background and reports the 3-D Secure attempt as not completed.
                            subscriptions.add(accountService.deleteFiatAccount(account)
                                    .observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.logError()));
                            analytics.publish(ThreeDSecureCompletedEvent.create(false));
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).show();

        } else {
            int messageId = R.string.three_d_secure_cancel_message_add_money;
            // Deposits in BTC get the buy-bitcoin wording; any other currency gets the add-money
            // wording.
            if (Currency.BTC.equals(deposit.money
                    .currency())) {
                messageId = R.string.three_d_secure_cancel_message_buy_bitcoin;
            }

            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(messageId)
                    .setNegativeButton(R.string.three_d_secure_cancel_button_continue_verification, null)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling a deposit starts the account manager's pollDeposit for
                            // that deposit before finishing.
                            subscriptions.add(accountManager.pollDeposit(deposit).observeOn(Schedulers.io()).subscribe(RxUtils.IGNORE, RxUtils.logError()));
                            analytics.publish(ThreeDSecureCompletedEvent.create(false));
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * A deposit skips the success screen and returns RESULT_OK at once. A card flow turns the
     * screen green and waits for the button, which returns RESULT_OK with the data.
     */
    void showSuccess(final Intent data) {
        dddResult = DddResult.SUCCESS;
        resultIntent = data;

        int action = getIntent().getIntExtra("action", -1);
        if (ACTION_DEPOSIT == action) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        analytics.publish(NewScreenEvent.create(getString(R.string.screen_three_d_secure_interstitial)));

        // mutate gives this image its own drawable state, so the tint does not change other users
        // of the same drawable.
        Drawable vector = android.support.v4.graphics.drawable.DrawableCompat.wrap(image.getDrawable().mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(vector, getResources().getColor(R.color.green_dark));
        image.setImageDrawable(vector);

        button.setBackgroundResource(R.drawable.button_green_dark);
        content.setBackgroundResource(R.color.green);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        }

        text1.setText(R.string.three_d_secure_interstitial_text1);

        ButtonLabels labels = new ButtonLabels(getString(R.string.three_d_secure_interstitial_button),
                "", getString(R.string.three_d_secure_interstitial_button));
        button.setTextSelector(labels);
        button.hideProgress();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Used for a failed verification and for a card flow the user cancelled. The button returns
     * result code 2, which differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
     * tell a failure apart.
     */
    void showFailure(final Intent data) {
        dddResult = DddResult.FAILURE;
        resultIntent = data;

        analytics.publish(NewScreenEvent.create(getString(R.string.screen_three_d_secure_interstitial)));

        text1.setText(R.string.three_d_secure_interstitial_text1_failure);

        ButtonLabels labels = new ButtonLabels(getString(R.string.ok), "", getString(R.string.ok));
        button.setTextSelector(labels);
        button.hideProgress();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2, data);
                finish();
            }
        });
    }

    void showCanceled(final Intent data) {
        dddResult = DddResult.CANCELED;
        resultIntent = data;

        // A cancelled deposit returns straight away, while a cancelled card flow is shown as a
        // failure.
        int action = getIntent().getIntExtra("action", -1);
        if (ACTION_DEPOSIT == action) {
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }

        // This would be cancel/backPressed from 3dsActivity
        showFailure(data);
    }

    /**
     * The still-verifying screen returns RESULT_OK; the "state" extra that poll set to PENDING
     * tells the caller the outcome is still open.
     */
    void showTimeout(final Intent data) {
        dddResult = DddResult.TIMEOUT;
        resultIntent = data;

        analytics.publish(NewScreenEvent.create(getString(R.string.screen_three_d_secure_interstitial)));

        int action = getIntent().getIntExtra("action", -1);
        // The wording differs for a deposit and a card.
        int resId = ACTION_DEPOSIT == action ? R.string.three_d_secure_interstitial_text1_verifying_deposit
                : R.string.three_d_secure_interstitial_text1_verifying;
        text1.setText(resId);

        ButtonLabels labels = new ButtonLabels(getString(R.string.ok), "", getString(R.string.ok));
        button.setTextSelector(labels);
        button.hideProgress();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

}
