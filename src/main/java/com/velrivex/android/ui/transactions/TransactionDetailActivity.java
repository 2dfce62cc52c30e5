package com.velrivex.android.ui.transactions;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.v4.models.response.story.ReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.SwitchCurrencyStory;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.SnackbarHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class TransactionDetailActivity extends SessionGuardActivity {

    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    final PublishSubject<Intent> newIntentSubject = PublishSubject.create();

    final long[] vibratePattern = new long[]{0, 50};

    Vibrator vibrator;
    SnackbarHelper snackbarHelper;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.contents)
    LinearLayout contents;

    @BindView(R.id.summary_view)
    TransactionDetailsSummaryView summaryView;

    @BindView(R.id.recipient_view)
    TransactionDetailRecipientView recipientView;

    @BindView(R.id.exchange_view)
    TransactionDetailExchangeRateView exchangeView;

    @BindView(R.id.amount_view)
    TransactionDetailAmountView amountView;

    @BindView(R.id.message_view)
    TransactionDetailMessageView messageView;

    @Inject
    EventBus analyticsTracker;

    @Inject
    StoryRepository storyApi;

    @Inject
    AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);
        CircleApp.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.transaction_details_layout);
        ButterKnife.bind(this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        toolbar.setTitle(R.string.transaction_view_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        subscriptions.add(newIntentSubject.switchMap(new Func1<Intent, Observable<Story>>() {
            @Override
            public Observable<Story> call(Intent intent) {
                Story story = intent.getParcelableExtra("com.velrivex.android.Transaction");
                if (story != null) {
                    return Observable.just(story);
                }

                String id = intent.getStringExtra("com.velrivex.android.TransactionId");
                if (id != null) {
                    return storyApi.fetchActivity(id);
                }

                return Observable.empty();
            }
        })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Story>(){
                    @Override
                    public void call(final Story story) {
                        contents.setVisibility(View.VISIBLE);

                        if (story instanceof ReceiveStory) {
                            contents.removeAllViews();
                            contents.addView(summaryView);
                            contents.addView(recipientView);
                            contents.addView(exchangeView);
                            contents.addView(amountView);
                            contents.addView(messageView);
                        }
                        else if (story instanceof SwitchCurrencyStory) {
                            contents.removeAllViews();
                            contents.addView(summaryView);
                            contents.addView(amountView);
                            contents.addView(exchangeView);

                            TransactionDetailAmountView toAmountView = new TransactionDetailAmountView(TransactionDetailActivity.this);
                            toAmountView.isToAmount = true;
                            contents.addView(toAmountView);
                            toAmountView.setStory(story);
                        }

                        summaryView.setStory(story);
                        amountView.setStory(story);
                        exchangeView.setStory(story);
                        recipientView.setStory(story);
                        messageView.setStory(story);

                        toolbar.inflateMenu(R.menu.transaction_details_menu);
                        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem item) {
                                if (item.getItemId() == R.id.info) {
                                    Dialog dialog = new ErrorDialog.ErrorDialogBuilder(TransactionDetailActivity.this)
                                            .setMessage(getString(R.string.tx_details_reference_id_message, story.id()))
                                            .setTitle(getString(R.string.tx_details_reference_id))
                                            .setPositiveButton(getString(R.string.tx_details_reference_id_button), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();

                                    final TextView message = (TextView) dialog.findViewById(android.R.id.message);
                                    if (message != null) {
                                        message.setTextIsSelectable(true);
                                        message.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                vibrator.vibrate(vibratePattern, -1);
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText(
                                                        getString(R.string.tx_details_reference_id),
                                                        story.id());
                                                clipboard.setPrimaryClip(clip);

                                                showSnackbar(R.string.tx_details_reference_id_clipboard);
                                            }
                                        });
                                        message.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                vibrator.vibrate(vibratePattern, -1);
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText(
                                                        getString(R.string.tx_details_reference_id_clipboard),
                                                        story.id());
                                                clipboard.setPrimaryClip(clip);

                                                showSnackbar(R.string.tx_details_reference_id_clipboard);
                                                return true;
                                            }
                                        });
                                    }

                                    return true;
                                }

                                return false;
                            }
                        });
                    }
                }));

        subscriptions.add(summaryView.denySubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RequestReceiveStory>() {
                    @Override
                    public void call(RequestReceiveStory story) {
                        showSnackbar(R.string.story_detail_snackbar_declining_request);
                        declineRequest(story);
                    }
                }, errorHandler));
        subscriptions.add(summaryView.paySubject
                .map(new Func1<Story, Intent>() {
                    @Override
                    public Intent call(Story story) {
                        RequestReceiveStory requestReceiveStory = (RequestReceiveStory)story;

                        Intent intent = new Intent(TransactionDetailActivity.this, ConversationActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("com.velrivex.extras.CONVERSATION_ID", requestReceiveStory.conversationId());

                        ConversationActivity.InlinePaymentArgs args = ConversationActivity.InlinePaymentArgs.create(requestReceiveStory.id(), requestReceiveStory.otherCustomer(), requestReceiveStory.primaryAmount());
                        intent.putExtra("com.velrivex.extras.INLINE_PAYMENT", args);

                        return intent;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        startActivity(intent);
                        finish();
                    }
                }, errorHandler));
        subscriptions.add(summaryView.cancelRequestSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Story>() {
                    @Override
                    public void call(Story story) {
                        cancelStory(story);
                    }
                }, errorHandler));
        subscriptions.add(summaryView.remindSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Story>() {
                    @Override
                    public void call(Story story) {
                        sendReminder(story);
                    }
                }, errorHandler));
        subscriptions.add(summaryView.cancelSpendSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpendStory>() {
                    @Override
                    public void call(SpendStory story) {
                        cancelSpend(story);
                    }
                }, errorHandler));

        newIntentSubject.onNext(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntentSubject.onNext(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_story_detail)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_fade_out);
    }

    final Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            summaryView.buttonGroup.setVisibility(View.VISIBLE);
            summaryView.positiveButton.hideProgress();
            summaryView.negativeButton.hideProgress();

            String errorMessage = ErrorDialog.getErrorMessage(TransactionDetailActivity.this, throwable, false);
            if (errorMessage == null) {
                errorMessage = getString(R.string.msg_generic_error);
            }

            showSnackbar(errorMessage);
        }
    };

    void cancelStory(final Story story) {
        subscriptions.add(accountManager.removeFiatAccount(story.id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (story instanceof RequestStory) {
                            RequestStory requestStory = (RequestStory)story;
                            summaryView.setStory(requestStory.toBuilder()
                                    .state(Story.ActivityState.CANCELED)
                                    .build());

                            showSnackbar(R.string.story_detail_snackbar_canceling_request);
                        }
                        else if (story instanceof SpendStory) {
                            SpendStory spendStory = (SpendStory)story;
                            summaryView.setStory(spendStory.toBuilder()
                                    .state(Story.ActivityState.CANCELED)
                                    .build());

                            showSnackbar(R.string.story_detail_snackbar_canceling_request);
                        }
                    }
                }, errorHandler));
    }

    void sendReminder(final Story story) {
        subscriptions.add(accountManager.getStoryCustomer(story)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Customer>() {
                    @Override
                    public void call(Customer customer) {
                        summaryView.setStory(story);

                        showSnackbar(R.string.story_detail_snackbar_sent_reminder);
                    }
                }, errorHandler));
    }

    void declineRequest(final RequestReceiveStory story) {
        subscriptions.add(accountManager.removeAccountItem(story.id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        summaryView.setStory(story.toBuilder()
                                .state(Story.ActivityState.DENIED)
                                .build());

                        showSnackbar(R.string.story_detail_snackbar_declined_request);
                    }
                }, errorHandler));
    }

    void cancelSpend(final SpendStory story) {
        subscriptions.add(accountManager.removeStory(story)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void event) {
                        summaryView.setStory(story.toBuilder()
                                .canCancel(false)
                                .state(Story.ActivityState.CANCELED)
                                .canSendReminder(false)
                                .isAwaitingPickup(false)
                                .build());

                        showSnackbar(R.string.story_detail_snackbar_canceled_spend);
                    }
                }, errorHandler));
    }

    public void showSnackbar(int textResource) {
        if (snackbarHelper != null && snackbarHelper.isShown()) {
            snackbarHelper.setText(textResource);
        }
        else {
            snackbarHelper = SnackbarHelper.make(contents, textResource, 2);
            snackbarHelper.show();
        }
    }

    public void showSnackbar(String text) {
        if (snackbarHelper != null && snackbarHelper.isShown()) {
            snackbarHelper.setText(text);
        }
        else {
            snackbarHelper = SnackbarHelper.make(contents, text, 2);
            snackbarHelper.show();
        }
    }
}
