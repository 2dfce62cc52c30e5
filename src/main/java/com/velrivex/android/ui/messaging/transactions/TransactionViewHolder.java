/*
 * Renders one story row in the transaction list. bind casts the item to a Story, sets its icon
 * from imageResourceFor, its first line from StoryFormatter.getStoryText and a colored amount line
 * from secondaryText. It then makes the row open TransactionDetailActivity with the story as the
 * "com.velrivex.android.Transaction" extra. Both icon and amount color follow the story subtype
 * and, for most subtypes, its simple state.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.ReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.SwitchCurrencyStory;
import com.velrivex.android.api.v4.models.response.story.TransactionStory;
import com.velrivex.android.api.v4.models.response.story.WithdrawalStory;
import com.velrivex.android.ui.story.StoryFormatter;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.util.MoneyFormatter;

public class TransactionViewHolder extends ItemViewHolder {
    @BindView(R.id.transaction_list_item_image)
    ImageView image;

    @BindView(R.id.transaction_list_item_text1)
    TextView  text1;

    @BindView(R.id.transaction_list_item_text2)
    TextView  text2;

    public TransactionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    void bind(Object item, int position) {
        Context context = itemView.getContext();
        // The item must be a Story; any other object makes this cast throw.
        final Story story = (Story) item;

        image.setImageResource(imageResourceFor(context, story));
        text1.setText(primaryText(context, story));
        text2.setText(secondaryText(context, story));

        // The listener is set again on every bind and captures this bind's final story, so a
        // recycled row opens the story it shows now, not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                context.startActivity(new Intent(context, TransactionDetailActivity.class)
                        .putExtra("com.velrivex.android.Transaction", story));
            }
        });
    }

    /**
     * Tests the story subtypes in order, then switches on getSimpleState (pending, completed,
     * failed) to choose the blue, gray or red variant. For example, a completed ReceiveStory
     * returns story_two_receive_gray and a failed one returns story_two_receive_red. Any story or
     * state that no branch returns for ends at StoryFormatter.getStoryIconRes at the bottom.
     */
    int imageResourceFor(Context context, Story s) {
        if (s instanceof SpendStory) {
            switch (s.getSimpleState()) {
                case PENDING:
                    // A pending spend that is awaiting pickup gets its own icon; other pending
                    // spends get the blue spend icon.
                    if (((SpendStory) s).isAwaitingPickup()) {
                        return R.drawable.story_two_spend_awaiting_pickup;
                    }
                    return R.drawable.story_two_spend_blue;
                case COMPLETED:
                    // A completed spend with a fiat account id shows the gray card icon; one
                    // without it shows the gray spend icon.
                    return ((SpendStory) s).fiatAccountId() != null
                            ? R.drawable.story_card_gray
                            : R.drawable.story_two_spend_gray;
                case FAILED:
                    return R.drawable.story_two_spend_red;
            }
        } else if (s instanceof ReceiveStory) {
            switch (s.getSimpleState()) {
                case PENDING:
                    return R.drawable.story_two_receive_blue;
                case COMPLETED:
                    return R.drawable.story_two_receive_gray;
                case FAILED:
                    return R.drawable.story_two_receive_red;
            }
        } else if (s instanceof DepositStory) {
            switch (s.getSimpleState()) {
                case PENDING:
                    return R.drawable.story_two_deposit_blue;
                case COMPLETED:
                    return R.drawable.story_two_deposit_gray;
                case FAILED:
                    return R.drawable.story_two_deposit_red;
            }
        } else if (s instanceof RequestStory || s instanceof RequestReceiveStory) {
            // Requests of either kind get the purple icon whatever their state.
            return R.drawable.story_two_request_purple;
        } else if (s instanceof WithdrawalStory) {
            switch (s.getSimpleState()) {
                case PENDING:
                    return R.drawable.story_two_withdrawal_blue;
                case COMPLETED:
                    return R.drawable.story_two_withdrawal_gray;
                case FAILED:
                    return R.drawable.story_two_withdrawal_red;
            }
        } else if (s instanceof SwitchCurrencyStory) {
            SwitchCurrencyStory switchCurrencyStory = (SwitchCurrencyStory) s;
            // Currency-switch icons are keyed first on the currency switched into (toAmount), then
            // on state. For example, a completed switch into USD returns
            // story_two_currency_usd_gray.
            switch (switchCurrencyStory.toAmount().currency()) {
                case USD:
                    switch (switchCurrencyStory.getSimpleState()) {
                        case PENDING:
                            return R.drawable.story_two_currency_usd_blue;
                        case COMPLETED:
                            return R.drawable.story_two_currency_usd_gray;
                        case FAILED:
                            return R.drawable.story_two_currency_usd_red;
                    }
                    // Leaving the currency switch here sends a USD story whose state matched no
                    // case to the unknown-currency switch below.
                    break;
                case BTC:
                    switch (switchCurrencyStory.getSimpleState()) {
                        case PENDING:
                            return R.drawable.story_two_currency_btc_blue;
                        case COMPLETED:
                            return R.drawable.story_two_currency_btc_gray;
                        case FAILED:
                            return R.drawable.story_two_currency_btc_red;
                    }
                case EUR:
                    switch (switchCurrencyStory.getSimpleState()) {
                        case PENDING:
                            return R.drawable.story_two_currency_eur_blue;
                        case COMPLETED:
                            return R.drawable.story_two_currency_eur_gray;
                        case FAILED:
                            return R.drawable.story_two_currency_eur_red;
                    }
                case GBP:
                    switch (switchCurrencyStory.getSimpleState()) {
                        case PENDING:
                            return R.drawable.story_two_currency_gbp_blue;
                        case COMPLETED:
                            return R.drawable.story_two_currency_gbp_gray;
                        case FAILED:
                            return R.drawable.story_two_currency_gbp_red;
                    }
            }
            // Reached only when no currency branch above returned; it picks the unknown-currency
            // icon in the color for the state.
            switch (switchCurrencyStory.getSimpleState()) {
                case PENDING:
                    return R.drawable.story_two_currency_unknown_blue;
                case COMPLETED:
                    return R.drawable.story_two_currency_unknown_gray;
                case FAILED:
                    return R.drawable.story_two_currency_unknown_red;
            }
        }

        // Fallback for story types not tested above and for states that none of the switches
        // return on.
        return StoryFormatter.getStoryIconRes(s);
    }

    CharSequence primaryText(Context context, Story s) {
        return StoryFormatter.getStoryText(context, s);
    }

    /**
     * Builds the amount line from an optional "- " prefix and the formatted primary amount, with
     * one color span over the whole text. Stories that are not a TransactionStory get an empty
     * string. For example, a completed ReceiveStory shows the amount unsigned in green, while a
     * pending SpendStory shows "- " and the amount in blue.
     */
    CharSequence secondaryText(Context context, Story s) {
        // Amounts are shown with a leading minus unless money comes in or is only requested
        boolean negative = true;

        // Gray is the default; it stays for spends and withdrawals that are not pending and for
        // every story type not tested below.
        int colorId = R.color.gray;
        if (s instanceof SpendStory) {
            if (StatefulStory.SimpleState.PENDING.equals(s.getSimpleState())) colorId = R.color.blue;
        } else if (s instanceof ReceiveStory) {
            // Receives and deposits are blue while pending and green in every other state, and
            // both are shown without a minus.
            colorId = StatefulStory.SimpleState.PENDING.equals(s.getSimpleState()) ? R.color.blue : R.color.green;
            negative = false;
        } else if (s instanceof DepositStory) {
            colorId = StatefulStory.SimpleState.PENDING.equals(s.getSimpleState()) ? R.color.blue : R.color.green;
            negative = false;
        } else if (s instanceof RequestStory || s instanceof RequestReceiveStory) {
            // Requests are purple and unsigned in every state.
            colorId = R.color.purple;
            negative = false;
        } else if (s instanceof WithdrawalStory) {
            if (StatefulStory.SimpleState.PENDING.equals(s.getSimpleState())) colorId = R.color.blue;
        }
        if (s instanceof TransactionStory) {
            TransactionStory transaction = (TransactionStory) s;
            SpannableStringBuilder b = new SpannableStringBuilder();
            if (negative) b.append("- ");
            b.append(MoneyFormatter.format(transaction.primaryAmount()));

            ForegroundColorSpan color = new ForegroundColorSpan(
                    ResourcesCompat.getColor(context.getResources(), colorId, null));
            // The span runs from 0 to the builder's length, so the color covers the minus sign as
            // well as the amount.
            b.setSpan(color, 0, b.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            return b;
        }
        return "";
    }
}
