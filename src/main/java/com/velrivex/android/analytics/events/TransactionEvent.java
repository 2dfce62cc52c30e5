/*
 * Builds and describes a completed-transaction analytics event for spends, requests, deposits and
 * withdrawals. Static factories turn a Spend, or a Quote with a FiatAccount, into a
 * TransactionEventImpl, filling only the fields that apply to each kind. getProperties then
 * flattens the stored values into a string-keyed map, leaving out the recipient, account-type and
 * funding keys whenever those values are null.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Quote;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TransactionEvent implements AnalyticsEvent {

    public enum Type {
        SPEND, REQUEST, DEPOSIT, WITHDRAW
    }

    public enum RecipientType {
        ADDRESS, EMAIL, CIRCLE_ID, PHONE
    }

    public enum FiatAccountType {
        CHECKING, CREDIT, DEBIT, SAVINGS
    }

    public enum FundingSource {
        CIRCLE, DEBIT
    }

    @Override
    public EventName getEventName() {
        return EventName.TRANSACTION_COMPLETED;
    }

    @Override
    public String getDescription() {
        // Produces text such as "Type: DEPOSIT, From: <from>, To: <to>", using the enum name and
        // each currency's own string form.
        return "Type: " + getType().toString() + ", From: " + getFromCurrency() + ", To: " + getToCurrency();
    }

    public static TransactionEvent create(Spend spend, Customer customer) {
        return createFromSpend(Type.SPEND, spend, toFundingSource(spend), customer);
    }

    public static TransactionEvent createRequest(Spend spend, Customer customer) {
        // Requests pass a null funding source, so getProperties adds no fundingSource key for
        // them.
        return createFromSpend(Type.REQUEST, spend, null, customer);
    }

    public static TransactionEvent createDeposit(Quote quote, FiatAccount fiatAccount, Customer customer) {
        // A deposit records quote.toAmount(), zero image and giphy counts, and no recipient or
        // funding source; fiatAccount must be non-null because toFiatAccountType reads its account
        // type.
        return new TransactionEventImpl(Type.DEPOSIT, quote.toAmount(), quote.fromCurrency(), quote.toCurrency(), 0, 0, null, toFiatAccountType(fiatAccount), null, customer);
    }

    public static TransactionEvent createWithdraw(Quote quote, FiatAccount fiatAccount, Customer customer) {
        Currency fromCurrency = quote.fromCurrency();
        // Unlike a deposit, a withdrawal records quote.fromAmount() as the amount.
        return new TransactionEventImpl(Type.WITHDRAW, quote.fromAmount(), fromCurrency, quote.toCurrency(), 0, 0, null, toFiatAccountType(fiatAccount), null, customer);
    }

    private static TransactionEvent createFromSpend(Type type, Spend spend, FundingSource fundingSource, Customer customer) {
        // Both checks run before any field is read, so a missing spend or quote fails with an
        // IllegalArgumentException naming the parameter.
        if (spend == null) {
            throw new IllegalArgumentException("Missing required parameter spend");
        }
        Quote quote = spend.quote();
        if (quote == null) {
            throw new IllegalArgumentException("Missing required parameter spend.quote");
        }

        final Currency fromCurrency = quote.fromCurrency();
        final Currency toCurrency = quote.toCurrency();
        final int imageCount = spend.numberOfImages();
        final int giphyCount = spend.numberOfGiphys();
        // The amount comes from spend.money() rather than from the quote, and the fiat account
        // type is passed as null on this path.
        return new TransactionEventImpl(type, spend.money(), fromCurrency, toCurrency, imageCount, giphyCount, toRecipientType(spend), null, fundingSource, customer);
    }

    private static FiatAccountType toFiatAccountType(FiatAccount fiatAccount) {
        // Maps each account type one to one onto this class's enum; any other value returns null,
        // which getProperties turns into no fiat_account_type key.
        switch (fiatAccount.accountType()) {
            case CHECKING:
                return FiatAccountType.CHECKING;
            case SAVINGS:
                return FiatAccountType.SAVINGS;
            case CREDIT:
                return FiatAccountType.CREDIT;
            case DEBIT:
                return FiatAccountType.DEBIT;
            default:
                return null;
        }
    }

    private static RecipientType toRecipientType(Spend spend) {
        // Checks run in this order and the first true one wins, so a spend flagged both
        // isToCircleId and isToEmail is reported as CIRCLE_ID; with no flag set the result is
        // null.
        if (spend.isToCircleId()) {
            return RecipientType.CIRCLE_ID;
        } else if (spend.isToEmail()) {
            return RecipientType.EMAIL;
        } else if (spend.isToBtcAddress()) {
            return RecipientType.ADDRESS;
        } else if (spend.isToPhone()) {
            return RecipientType.PHONE;
        }
        return null;
    }

    private static FundingSource toFundingSource(Spend spend) {
        // Any funding source that is a FiatAccount counts as DEBIT; anything else counts as
        // CIRCLE, including null, since instanceof is false for null.
        if (spend.fundingSource() instanceof FiatAccount) {
            return FundingSource.DEBIT;
        }
        return FundingSource.CIRCLE;
    }

    public abstract Type getType();

    public abstract Money getAmount();

    public abstract Currency getFromCurrency();

    public abstract Currency getToCurrency();

    public abstract int getImageCount();

    public abstract int getGiphyCount();

    // Will be null for deposits/withdrawals
    public abstract RecipientType getRecipientType();

    // Always null for spend/request
    public abstract FiatAccountType getFiatAccountType();

    // Will be null for requests, deposits and withdrawals
    public abstract FundingSource getFundingSource();

    public abstract Customer getCustomer();

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> props = new HashMap<>();

        props.put("amount", getAmount().amount().doubleValue());
        // The currency here is read from the Money itself, separately from from_currency and
        // to_currency, which come from the stored currencies.
        props.put("amountCurrency", getAmount().currency().code);
        props.put("from_currency", getFromCurrency().code);
        props.put("to_currency", getToCurrency().code);

        RecipientType recipientType = getRecipientType();
        if (recipientType != null) {
            switch (recipientType) {
                case CIRCLE_ID:
                    // CIRCLE_ID is reported as publicId, not as its enum name.
                    props.put("recipientType", "publicId");
                    break;
                case EMAIL:
                    props.put("recipientType", "email");
                    break;
                case ADDRESS:
                    props.put("recipientType", "address");
                    break;
                case PHONE:
                    props.put("recipientType", "phone");
                    break;
            }
        }


        switch (getType()) {
            // Only spends report image and giphy counts; a request built from a Spend leaves them
            // out even when they are non-zero.
            case SPEND:
                props.put("type", "spend");
                props.put("images", getImageCount());
                props.put("giphys", getGiphyCount());
                break;
            case REQUEST:
                props.put("type", "request");
                break;
            case DEPOSIT:
                props.put("type", "deposit");
                break;
            case WITHDRAW:
                // WITHDRAW is sent as withdrawal, the one type whose value is not simply its
                // lowercased name.
                props.put("type", "withdrawal");
                break;
        }

        FiatAccountType fiatAccountType = getFiatAccountType();
        if (fiatAccountType != null) {
            // DEBIT has no case here, so a debit account adds no fiat_account_type key; the other
            // three map to their lowercased names.
            switch (fiatAccountType) {
                case CHECKING:
                    props.put("fiat_account_type", "checking");
                    break;
                case CREDIT:
                    props.put("fiat_account_type", "credit");
                    break;
                case SAVINGS:
                    props.put("fiat_account_type", "savings");
                    break;
            }
        }

        FundingSource fundingSource = getFundingSource();
        if (fundingSource != null) {
            switch (fundingSource) {
                case CIRCLE:
                    props.put("fundingSource", "circle");
                    break;
                case DEBIT:
                    props.put("fundingSource", "debit");
                    break;
            }
        }

        return props;
    }
}
