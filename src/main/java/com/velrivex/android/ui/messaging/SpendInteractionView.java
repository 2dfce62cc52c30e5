/*
 * Binds a spend interaction to the request card. It chooses texts, colors, buttons, padding and
 * the amount's text size from the interaction's state and from the isYou flag. The Cancel and
 * Remind buttons call the injected account manager and show the loading state while the request
 * runs. Every subscription is held in one composite, so detaching the view cancels them all.
 * Tapping the card or the Details button opens the transaction detail screen.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.messaging.models.SpendInteraction;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SpendInteractionView extends InteractionRequestView {

    /**
     * Assigned by SpendInteractionView_MembersInjector, which needs this field to be
     * package-private.
     */
    AccountManager accountManager;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    public SpendInteractionView(Context context) {
        this(context, null);
    }

    public SpendInteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpendInteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection is requested during construction, before bindInteraction or any click handler
        // can run.
        CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear unsubscribes every pending request but keeps the composite usable, so the view can
        // still add subscriptions if it is attached again.
        subscriptions.clear();
    }

    public void bindInteraction(SpendInteraction interaction, boolean isYou,
                                ConversationType conversationType) {
        // Resets any loading state left from an earlier bind or click, since the same view may be
        // bound more than once.
        hideLoading();

        // For isYou the inset goes on the right, otherwise on the left; the other three sides are
        // set to zero.
        if (isYou) {
            setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0);
        } else {
            setPadding(getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0, 0, 0);
        }

        // With both flags set, Cancel becomes the primary button and Remind the secondary. With
        // neither set, setButtons falls back to the Details button alone.
        List<ButtonModel> buttonModels = new ArrayList<>();

        // Each listener captures this interaction, so binding another interaction builds new
        // listeners.
        if (interaction.canCancel()) {
            buttonModels.add(new ButtonModel(R.string.messaging_interaction_spend_button_cancel,
                    createCancelListener(interaction)));
        }

        if (interaction.canSendReminder()) {
            buttonModels.add(new ButtonModel(R.string.messaging_interaction_spend_button_remind,
                    createRemindListener(interaction)));
        }

        setButtons(new ButtonModel(R.string.messaging_interaction_spend_button_details,
                createDetailsListener(interaction)), buttonModels);

        Context context = getContext();

        int exchangeRateBackground;
        int exchangeRateTextColor;
        // The pending and complete states choose spend or receive resources by isYou. The canceled
        // and failed states always use the spend resources.
        switch (interaction.spendState()) {
            case PENDING:
                if (isYou) {
                    setText1(context.getString(interaction.isAwaitingPickup() ?
                            R.string.messaging_interaction_spend_text_pending_awaiting_pickup :
                            R.string.messaging_interaction_spend_text_pending));
                    setTextColor(R.color.messaging_interaction_spend_text_color_pending);
                    setButtonBackground(R.color.messaging_interaction_spend_button_background_pending);
                    setButtonTextColor(R.color.messaging_interaction_spend_button_text_color_pending);
                    setBackgroundResource(R.color.messaging_interaction_spend_background_pending);
                    exchangeRateBackground = R.color.messaging_interaction_spend_fx_background_pending;
                    exchangeRateTextColor = R.color.messaging_interaction_spend_fx_text_color_pending;
                } else {
                    setText1(getContext().getString(R.string.messaging_interaction_receive_text_pending));
                    setTextColor(R.color.messaging_interaction_receive_text_color_pending);
                    setButtonBackground(R.color.messaging_interaction_receive_button_background_pending);
                    setButtonTextColor(R.color.messaging_interaction_receive_button_text_color_pending);
                    setBackgroundResource(R.color.messaging_interaction_receive_background_pending);
                    exchangeRateBackground = R.color.messaging_interaction_receive_fx_background_pending;
                    exchangeRateTextColor = R.color.messaging_interaction_receive_fx_text_color_pendiung;
                }

                break;

            case COMPLETE:
                if (isYou) {
                    setText1(context.getString(R.string.messaging_interaction_spend_text_complete));
                    setTextColor(R.color.messaging_interaction_spend_text_color_complete);
                    setButtonBackground(R.color.messaging_interaction_spend_button_background_complete);
                    setButtonTextColor(R.color.messaging_interaction_spend_button_text_color_complete);
                    setBackgroundResource(R.color.messaging_interaction_spend_background_complete);
                    exchangeRateBackground = R.color.messaging_interaction_spend_fx_background_complete;
                    exchangeRateTextColor = R.color.messaging_interaction_spend_fx_text_color_complete;
                } else {
                    setText1(getContext().getString(R.string.messaging_interaction_receive_text_complete));
                    setTextColor(R.color.messaging_interaction_receive_text_color_complete);
                    setButtonBackground(R.color.messaging_interaction_receive_button_background_complete);
                    setButtonTextColor(R.color.messaging_interaction_receive_button_text_color_complete);
                    setBackgroundResource(R.color.messaging_interaction_receive_background_complete);
                    exchangeRateBackground = R.color.messaging_interaction_receive_fx_background_complete;
                    exchangeRateTextColor = R.color.messaging_interaction_receive_fx_text_color_complete;
                }

                break;

            case CANCELED:
                exchangeRateBackground = R.color.messaging_interaction_spend_fx_background_canceled;
                exchangeRateTextColor = R.color.messaging_interaction_spend_fx_text_color_canceled;

                setText1(context.getString(R.string.messaging_interaction_spend_text_canceled));
                setBackgroundResource(R.color.messaging_interaction_spend_background_canceled);
                setTextColor(R.color.messaging_interaction_spend_text_color_canceled);
                setButtonBackground(R.color.messaging_interaction_spend_button_background_canceled);
                setButtonTextColor(R.color.messaging_interaction_spend_button_text_color_canceled);
                break;

            case FAILED:
                exchangeRateBackground = R.color.messaging_interaction_spend_fx_background_failed;
                exchangeRateTextColor = R.color.messaging_interaction_spend_fx_text_color_failed;

                setText1(context.getString(R.string.messaging_interaction_spend_text_failed));
                setBackgroundResource(R.color.messaging_interaction_spend_background_failed);
                setTextColor(R.color.messaging_interaction_spend_text_color_failed);
                setButtonBackground(R.color.messaging_interaction_spend_button_background_failed);
                setButtonTextColor(R.color.messaging_interaction_spend_button_text_color_failed);
                break;

            default:
                // Besides rejecting unknown states, the throw lets the compiler accept that both
                // exchange-rate resource ids are assigned on every path that reaches
                // showExchangeRate.
                throw new IllegalStateException(
                        "Unknown spend state: " + interaction.spendState());

        }

        // The note naming the recipient is shown only for isYou in a group conversation.
        showNote(context.getString(R.string.messaging_interaction_spend_to_recipient,
                interaction.recipient().displayName()), isYou && ConversationType.GROUP == conversationType);

        showExchangeRate(interaction, exchangeRateBackground, exchangeRateTextColor);

        // The large amount comes from the interaction's money, separate from the fromAmount shown
        // in the exchange-rate line.
        Spannable amount = new SpannableString(MoneyFormatter.format(interaction.money()));

        // Bitcoin amounts use 24sp text, and every other currency uses 30sp.
        if (Currency.BTC.equals(interaction.money().currency())) {
            amount.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(context, 24)),
                    0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            amount.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(context, 30)),
                    0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText2(amount);

        // Tapping anywhere on the card opens the same detail screen as the Details button.
        setOnClickListener(createDetailsListener(interaction));
        setOnClickListener(createDetailsListener(interaction));
    }

    private OnClickListener createCancelListener(final SpendInteraction interaction) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error path hides the loading state. On success the card stays in the
                // loading state, with its buttons disabled, until it is bound again or hideLoading
                // is called.
                showLoading();
                // Results are delivered on the main thread because the handlers change views. The
                // subscription joins the composite so that detaching the view cancels it.
                subscriptions.add(accountManager.deleteStoryById(interaction.id())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                handleSuccess(aVoid);
                            }

                            public void handleSuccess(Void aVoid) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                hideLoading();
                            }
                        }));

            }
        };
    }

    private OnClickListener createRemindListener(final SpendInteraction interaction) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The returned customer is not used; success and failure both just end the loading
                // state.
                subscriptions.add(accountManager.getCustomerForStory(interaction.id())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Customer>() {
                            @Override
                            public void call(Customer customer) {
                                handleSuccess(customer);
                            }

                            public void handleSuccess(Customer customer) {
                                hideLoading();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                hideLoading();
                            }
                        }));
            }
        };
    }

    private OnClickListener createDetailsListener(final SpendInteraction interaction) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the interaction's storyId, not its id, under the transaction id extra.
                Intent i = new Intent(getContext(), TransactionDetailActivity.class)
                        .putExtra("com.velrivex.android.TransactionId", interaction.storyId());
                getContext().startActivity(i);
            }
        };
    }

}
