/*
 * Turns activity-feed story models into display text, date labels and icon resource ids for the
 * story list. getStoryText picks a string resource by the story's activity and simple state, and
 * for deposits and withdrawals by whether the primary amount is in BTC, filling in the other
 * party's display name where the template takes one. formatShortDate and formatLongDate use
 * relative labels for today and yesterday, and otherwise locale-adapted month-day patterns that
 * add the year only outside the current year. getStoryIconRes maps activity and state, and for
 * currency switches the currency of toAmount(), to a drawable. All methods are static and share no
 * state.
 */
package com.velrivex.android.ui.story;

import android.content.Context;
import android.text.format.DateFormat;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.ReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.SwitchCurrencyStory;
import com.velrivex.android.api.v4.models.response.story.WithdrawalStory;
import com.velrivex.android.models.Currency;
import com.velrivex.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoryFormatter {
    /**
     * Each activity case casts the story to its subtype, so the activity value must match the
     * runtime class or the cast throws ClassCastException; a null activity makes the enum switch
     * throw NullPointerException.
     */
    public static String getStoryText(Context context, Story story) {
        switch (story.activity()) {
            case DEPOSIT:
                DepositStory deposit = (DepositStory)story;

                switch (story.getSimpleState()) {
                    case PENDING:
                        // equals is called on the Currency.BTC constant, so a null currency yields
                        // false and picks the non-BTC text rather than throwing.
                        if (Currency.BTC.equals(deposit.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_deposit_btc_text2_pending);
                        } else {
                            return context.getString(R.string.story_adapter_deposit_text2_pending);
                        }
                    case COMPLETED:
                        if (Currency.BTC.equals(deposit.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_deposit_btc_text2);
                        } else {
                            return context.getString(R.string.story_adapter_deposit_text2);
                        }
                    case FAILED:
                        if (Currency.BTC.equals(deposit.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_deposit_btc_text2_failed);
                        } else {
                            return context.getString(R.string.story_adapter_deposit_text2_failed);
                        }
                    // Any simple state other than the three above gets empty text.
                    default:
                        return "";
                }
            case RECEIVE:
                // The display name fills the template's placeholder through getString's format
                // arguments; the same pattern serves REQUEST and REQUEST_RECEIVE below.
                return context.getString(R.string.story_adapter_receive_text2, ((ReceiveStory)story).otherCustomer().displayName());
            case REQUEST:
                return context.getString(R.string.story_adapter_request_text2, ((RequestStory)story).otherCustomer().displayName());
            case REQUEST_RECEIVE:
                return context.getString(R.string.story_adapter_request_receive_text2, ((RequestReceiveStory)story).otherCustomer().displayName());
            case SPEND:
                SpendStory spendStory = (SpendStory)story;
                String recipientName;

                // For a spend to a BTC address a generic recipient label is used and
                // otherCustomer() is never read.
                if (spendStory.isSpendToBtcAddress()) {
                    recipientName = context.getString(R.string.story_adapter_recipient_vague);
                } else {
                    recipientName = spendStory.otherCustomer().displayName();
                }

                // The awaiting-pickup template takes precedence over the ordinary spend text; both
                // get the recipient chosen above.
                if (spendStory.isAwaitingPickup()) {
                    return context.getString(R.string.story_adapter_spend_text2_awaiting_pickup, recipientName);
                }
                return context.getString(R.string.story_adapter_spend_text2, recipientName);
            case WITHDRAWAL:
                WithdrawalStory withdrawalStory = (WithdrawalStory)story;
                switch (story.getSimpleState()) {
                    case PENDING:
                        if (Currency.BTC.equals(withdrawalStory.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_withdrawal_btc_text2_pending);
                        } else {
                            return context.getString(R.string.story_adapter_withdrawal_text2_pending);
                        }
                    case COMPLETED:
                        if (Currency.BTC.equals(withdrawalStory.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_withdrawal_btc_text2);
                        } else {
                            return context.getString(R.string.story_adapter_withdrawal_text2);
                        }
                    case FAILED:
                        if (Currency.BTC.equals(withdrawalStory.primaryAmount().currency())) {
                            return context.getString(R.string.story_adapter_withdrawal_btc_text2_failed);
                        } else {
                            return context.getString(R.string.story_adapter_withdrawal_text2_fail);
                        }
                }
                // Other states have no dedicated text.
                break;
            case SWITCH_CURRENCY:
                SwitchCurrencyStory switchStory = (SwitchCurrencyStory)story;
                // This inner switch has no default and is the last case, so an unlisted state
                // leaves the outer switch and reaches the empty-string return.
                switch (switchStory.getSimpleState()) {
                    case PENDING:
                        return context.getString(R.string.story_adapter_switch_currency_text2_pending);
                    case COMPLETED:
                        return context.getString(R.string.story_adapter_switch_currency_text2);
                    case FAILED:
                        return context.getString(R.string.story_adapter_switch_currency_text2_fail);
                }
        }

        // Reached by activities with no case here, such as UNKNOWN, by withdrawal states after the
        // break, and by unlisted currency-switch states.
        return "";
    }

    /**
     * Returns the shortest fitting label: a clock time for today, a yesterday label, month and day
     * for other dates in this year, or month, day and year for dates in other years.
     */
    public static String formatShortDate(Context context, Date date) {
        if (DateUtils.isToday(date)) {
            // android.text.format.DateFormat.getTimeFormat follows the device's 12- or 24-hour
            // setting, so stories from today show only the time.
            return DateFormat.getTimeFormat(context).format(date);
        }

        // Checked after isToday, so today's time wins; the year-based formats are reached only by
        // dates that are neither today nor yesterday.
        if (DateUtils.isYesterday(date)) {
            return context.getString(R.string.story_adapter_date_yesterday);
        }

        // The fully qualified name is needed because android.text.format.DateFormat already holds
        // the short name through the import.
        java.text.DateFormat dateFormat;

        if (DateUtils.isThisYear(date)) {
            Locale locale = context.getResources().getConfiguration().locale;
            // The skeleton goes through DateUtils.getBestDateTimePattern with the configuration
            // locale, and the pattern it returns is formatted in that same locale; a new
            // SimpleDateFormat is built on each call, so no formatter instance is shared between
            // calls.
            String pattern = DateUtils.getBestDateTimePattern(locale, "MMM d");
            dateFormat = new SimpleDateFormat(pattern, locale);
        } else {
            Locale locale = context.getResources().getConfiguration().locale;
            String pattern = DateUtils.getBestDateTimePattern(locale, "MMM d, yyyy");
            dateFormat = new SimpleDateFormat(pattern, locale);
        }

        return dateFormat.format(date);
    }

    /**
     * Same decision order as formatShortDate, except that today yields a today label instead of a
     * time and months use full-name skeletons: MMMM d for this year, MMMM d, yyyy for other years.
     */
    public static String formatLongDate(Context context, Date date) {
        if (DateUtils.isToday(date)) {
            return context.getString(R.string.story_adapter_date_today);
        }

        if (DateUtils.isYesterday(date)) {
            return context.getString(R.string.story_adapter_date_yesterday);
        }

        java.text.DateFormat dateFormat;

        if (DateUtils.isThisYear(date)) {
            Locale locale = context.getResources().getConfiguration().locale;
            String pattern = DateUtils.getBestDateTimePattern(locale, "MMMM d");
            dateFormat = new SimpleDateFormat(pattern, locale);
        } else {
            Locale locale = context.getResources().getConfiguration().locale;
            String pattern = DateUtils.getBestDateTimePattern(locale, "MMMM d, yyyy");
            dateFormat = new SimpleDateFormat(pattern, locale);
        }

        return dateFormat.format(date);
    }

    // States without a dedicated icon fall through to the next group.
    public static int getStoryIconRes(Story story) {
        // Example: a SPEND story whose simple state is none of PENDING, COMPLETED or FAILED misses
        // its group and every later group, since each tests the same three values, until the break
        // after WITHDRAWAL, and then gets the fallback icon at the end.
        switch (story.activity()) {
            case SPEND:
                switch (story.getSimpleState()) {
                    case PENDING:
                        // The instanceof check lets a SPEND story of another class still get the
                        // plain pending icon instead of failing on a cast; only awaiting-pickup
                        // spends get the special pending icon.
                        if (story instanceof SpendStory && ((SpendStory) story).isAwaitingPickup()) {
                            return R.drawable.story_two_spend_awaiting_pickup;
                        }
                        return R.drawable.story_two_spend_blue;
                    case COMPLETED:
                        return R.drawable.story_two_spend_green_bright;
                    case FAILED:
                        return R.drawable.story_two_spend_red;
                }
            case RECEIVE:
                switch (story.getSimpleState()) {
                    case PENDING:
                        return R.drawable.story_two_receive_blue;
                    case COMPLETED:
                        return R.drawable.story_two_receive_green;
                    case FAILED:
                        return R.drawable.story_two_receive_red;
                }
            case REQUEST:
            case REQUEST_RECEIVE:
            // UNKNOWN activities share the request icons.
            case UNKNOWN:
                switch (story.getSimpleState()) {
                    case PENDING:
                        return R.drawable.story_two_request_blue;
                    case COMPLETED:
                        return R.drawable.story_two_request_green_bright;
                    case FAILED:
                        return R.drawable.story_two_request_red;
                }
            case DEPOSIT:
                switch (story.getSimpleState()) {
                    case PENDING:
                        return R.drawable.story_two_deposit_blue;
                    case COMPLETED:
                        return R.drawable.story_two_deposit_gray;
                    case FAILED:
                        return R.drawable.story_two_deposit_red;
                }
            case WITHDRAWAL:
                switch (story.getSimpleState()) {
                    case PENDING:
                        return R.drawable.story_two_withdrawal_blue;
                    case COMPLETED:
                        return R.drawable.story_two_withdrawal_gray;
                    case FAILED:
                        return R.drawable.story_two_withdrawal_red;
                }
                // This break ends the fall-through chain that starts at SPEND, so an unmatched
                // state there never reaches the SwitchCurrencyStory cast below.
                break;
            case SWITCH_CURRENCY:
                SwitchCurrencyStory switchCurrencyStory = (SwitchCurrencyStory) story;
                // The icon family is chosen by the currency of toAmount(); any currency other than
                // USD, BTC, EUR and GBP takes the unknown-currency icons, and a null currency
                // makes this switch throw NullPointerException.
                switch (switchCurrencyStory.toAmount().currency()) {
                    case USD:
                        // Without a default, an unlisted state here falls through the later
                        // currency groups and past default out of the outer switch to the fallback
                        // icon.
                        switch (story.getSimpleState()) {
                            case PENDING:
                                return R.drawable.story_two_currency_usd_blue;
                            case COMPLETED:
                                return R.drawable.story_two_currency_usd_gray;
                            case FAILED:
                                return R.drawable.story_two_currency_usd_red;
                        }
                    case BTC:
                        switch (story.getSimpleState()) {
                            case PENDING:
                                return R.drawable.story_two_currency_btc_blue;
                            case COMPLETED:
                                return R.drawable.story_two_currency_btc_gray;
                            case FAILED:
                                return R.drawable.story_two_currency_btc_red;
                        }
                    case EUR:
                        switch (story.getSimpleState()) {
                            case PENDING:
                                return R.drawable.story_two_currency_eur_blue;
                            case COMPLETED:
                                return R.drawable.story_two_currency_eur_gray;
                            case FAILED:
                                return R.drawable.story_two_currency_eur_red;
                        }
                    case GBP:
                        switch (story.getSimpleState()) {
                            case PENDING:
                                return R.drawable.story_two_currency_gbp_blue;
                            case COMPLETED:
                                return R.drawable.story_two_currency_gbp_gray;
                            case FAILED:
                                return R.drawable.story_two_currency_gbp_red;
                        }
                    default:
                        switch (story.getSimpleState()) {
                            case PENDING:
                                return R.drawable.story_two_currency_unknown_blue;
                            case COMPLETED:
                                return R.drawable.story_two_currency_unknown_gray;
                            case FAILED:
                                return R.drawable.story_two_currency_unknown_red;
                        }
                }
        }

        // Fallback for every combination no group returned for: activities with no case and states
        // left unmatched after the fall-through chains.
        return R.drawable.story_two_currency_btc_blue;
    }
}
