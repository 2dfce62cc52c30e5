/*
 * Immutable value holding the whole state of the inline spend view: amount and display text,
 * funding source, optional quote, recipients, transaction type, view state, conversation, several
 * flags, optional pin and request id, and the currency list. The constructor and builder setters
 * reject null for every field except quote, mfaToken and requestId. Equality and hashing go
 * through the ViewState getters, so any ViewState with the same values compares equal. New values
 * come from the builder, either empty or seeded by toBuilder, and build3 returns the parcelable
 * subclass.
 */
package com.velrivex.android.ui.messaging.inline;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.messaging.models.Conversation;

import java.util.List;

/**
 * Declared abstract. build3 creates InlineSpendViewModelParcel, which adds writeToParcel and
 * CREATOR on top of the state held here.
 */
abstract class InlineSpendViewModelValue extends InlineSpendView.ViewState {
    private final Money money;
    private final String moneyString;
    private final SpendFundingSource fundingSource;
    /**
     * May be null. equals, hashCode and the parcel code each treat null as a value of its own.
     */
    private final Quote quote;
    private final List<Profile> recipients;
    private final Spend.TransactionType transactionType;
    private final InlineSpendView.InlineState state;
    private final Conversation conversation;
    private final boolean inFlight;
    /**
     * May be null, like requestId. The builder does not require either one.
     */
    private final String mfaToken;
    private final boolean mfaError;
    /**
     * Kept as a raw int; no range is checked anywhere in this class.
     */
    private final int smsVisibility;
    private final boolean quoteInProgress;
    private final boolean attemptingContinue;
    private final List<Currency> customerCurrencies;
    private final boolean isPayingRequest;
    private final String requestId;

    /**
     * Checks each required reference in parameter order and throws a NullPointerException naming
     * the first null one. For example, with both money and state null, only "Null money" is
     * reported.
     */
    InlineSpendViewModelValue(
            Money money,
            String moneyString,
            SpendFundingSource fundingSource,
            Quote quote,
            List<Profile> recipients,
            Spend.TransactionType transactionType,
            InlineSpendView.InlineState state,
            Conversation conversation,
            boolean inFlight,
            String mfaToken,
            boolean mfaError,
            int smsVisibility,
            boolean quoteInProgress,
            boolean attemptingContinue,
            List<Currency> customerCurrencies,
            boolean isPayingRequest,
            String requestId) {
        if (money == null) {
            throw new NullPointerException("Null money");
        }
        this.money = money;
        if (moneyString == null) {
            throw new NullPointerException("Null moneyString");
        }
        this.moneyString = moneyString;
        if (fundingSource == null) {
            throw new NullPointerException("Null fundingSource");
        }
        this.fundingSource = fundingSource;
        // The quote may be absent, so it is stored without a check.
        this.quote = quote;
        if (recipients == null) {
            throw new NullPointerException("Null recipients");
        }
        this.recipients = recipients;
        if (transactionType == null) {
            throw new NullPointerException("Null transactionType");
        }
        this.transactionType = transactionType;
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        if (conversation == null) {
            throw new NullPointerException("Null conversation");
        }
        this.conversation = conversation;
        this.inFlight = inFlight;
        this.mfaToken = mfaToken;
        this.mfaError = mfaError;
        this.smsVisibility = smsVisibility;
        this.quoteInProgress = quoteInProgress;
        this.attemptingContinue = attemptingContinue;
        if (customerCurrencies == null) {
            throw new NullPointerException("Null customerCurrencies");
        }
        // The list reference is stored as passed; this class makes no copy of it.
        this.customerCurrencies = customerCurrencies;
        this.isPayingRequest = isPayingRequest;
        this.requestId = requestId;
    }

    /**
     * The getters carry the ViewState interface names rather than the field names. For example,
     * getPin returns mfaToken, isFundingReady returns attemptingContinue and isEditingRecipients
     * returns isPayingRequest.
     */
    @Override public Money getAmount() {
        return money;
    }

    @Override public String getDisplayAmount() {
        return moneyString;
    }

    @Override public SpendFundingSource getFundingSource() {
        return fundingSource;
    }

    @Override public Quote getQuote() {
        return quote;
    }

    @Override public List<Profile> getRecipients() {
        return recipients;
    }

    @Override public Spend.TransactionType getTransactionType() {
        return transactionType;
    }

    @Override public InlineSpendView.InlineState getViewState() {
        return state;
    }

    @Override public Conversation getConversation() {
        return conversation;
    }

    @Override public boolean isLoading() {
        return inFlight;
    }

    @Override public String getPin() {
        return mfaToken;
    }

    @Override public boolean isMfaRequired() {
        return mfaError;
    }

    @Override public int getSpinnerVisibility() {
        return smsVisibility;
    }

    @Override public boolean isRateLoading() {
        return quoteInProgress;
    }

    @Override public boolean isFundingReady() {
        return attemptingContinue;
    }

    @Override public List<Currency> getTransactableCurrencies() {
        return customerCurrencies;
    }

    @Override public boolean isEditingRecipients() {
        return isPayingRequest;
    }

    @Override public String getRequestId() {
        return requestId;
    }

    /**
     * Lists all seventeen fields in declaration order under the label InlineSpendViewModel.
     */
    @Override public String toString() {
        return "InlineSpendViewModel{"
                + "money=" + money + ", "
                + "moneyString=" + moneyString + ", "
                + "fundingSource=" + fundingSource + ", "
                + "quote=" + quote + ", "
                + "recipients=" + recipients + ", "
                + "transactionType=" + transactionType + ", "
                + "state=" + state + ", "
                + "conversation=" + conversation + ", "
                + "inFlight=" + inFlight + ", "
                + "mfaToken=" + mfaToken + ", "
                + "mfaError=" + mfaError + ", "
                + "smsVisibility=" + smsVisibility + ", "
                + "quoteInProgress=" + quoteInProgress + ", "
                + "attemptingContinue=" + attemptingContinue + ", "
                + "customerCurrencies=" + customerCurrencies + ", "
                + "isPayingRequest=" + isPayingRequest + ", "
                + "requestId=" + requestId
                + "}";
    }

    /**
     * Accepts any InlineSpendView.ViewState, not only this class, and compares field by field
     * through its getters. The three nullable fields use a null-safe test. The rest call equals
     * directly, which relies on the constructor having rejected null for them.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InlineSpendView.ViewState) {
            InlineSpendView.ViewState that = (InlineSpendView.ViewState) o;
            return (this.money.equals(that.getAmount()))
                    && (this.moneyString.equals(that.getDisplayAmount()))
                    && (this.fundingSource.equals(that.getFundingSource()))
                    && ((this.quote == null) ? (that.getQuote() == null) : this.quote.equals(that.getQuote()))
                    && (this.recipients.equals(that.getRecipients()))
                    && (this.transactionType.equals(that.getTransactionType()))
                    && (this.state.equals(that.getViewState()))
                    && (this.conversation.equals(that.getConversation()))
                    && (this.inFlight == that.isLoading())
                    && ((this.mfaToken == null) ? (that.getPin() == null) : this.mfaToken.equals(that.getPin()))
                    && (this.mfaError == that.isMfaRequired())
                    && (this.smsVisibility == that.getSpinnerVisibility())
                    && (this.quoteInProgress == that.isRateLoading())
                    && (this.attemptingContinue == that.isFundingReady())
                    && (this.customerCurrencies.equals(that.getTransactableCurrencies()))
                    && (this.isPayingRequest == that.isEditingRecipients())
                    && ((this.requestId == null) ? (that.getRequestId() == null) : this.requestId.equals(that.getRequestId()));
        }
        return false;
    }

    /**
     * Mixes the fields in the same order as equals. Starting from 1, each step multiplies by
     * 1000003 and XORs in the next field's hash, with null counted as 0 and booleans as 1231 for
     * true and 1237 for false. For example, the first step gives 1 * 1000003 = 1000003, which is
     * then XORed with money.hashCode(). Products past int range simply wrap.
     */
    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= money.hashCode();
        h *= 1000003;
        h ^= moneyString.hashCode();
        h *= 1000003;
        h ^= fundingSource.hashCode();
        h *= 1000003;
        h ^= (quote == null) ? 0 : quote.hashCode();
        h *= 1000003;
        h ^= recipients.hashCode();
        h *= 1000003;
        h ^= transactionType.hashCode();
        h *= 1000003;
        h ^= state.hashCode();
        h *= 1000003;
        h ^= conversation.hashCode();
        h *= 1000003;
        h ^= inFlight ? 1231 : 1237;
        h *= 1000003;
        h ^= (mfaToken == null) ? 0 : mfaToken.hashCode();
        h *= 1000003;
        h ^= mfaError ? 1231 : 1237;
        h *= 1000003;
        // The int goes in as its own value, so visibility 0 leaves h unchanged at this step.
        h ^= smsVisibility;
        h *= 1000003;
        h ^= quoteInProgress ? 1231 : 1237;
        h *= 1000003;
        h ^= attemptingContinue ? 1231 : 1237;
        h *= 1000003;
        h ^= customerCurrencies.hashCode();
        h *= 1000003;
        h ^= isPayingRequest ? 1231 : 1237;
        h *= 1000003;
        h ^= (requestId == null) ? 0 : requestId.hashCode();
        return h;
    }

    /**
     * Returns a builder preloaded with every field of this value. Callers set only what changes
     * and call build3 for a new state; this value is left untouched.
     */
    @Override public Builder toBuilder() {
        return new InlineSpendViewModelValueBuilder(this);
    }

    /**
     * Boxed Boolean and Integer fields let build3 tell an unset primitive (null) apart from false
     * or 0.
     */
    static final class InlineSpendViewModelValueBuilder implements InlineSpendView.ViewState.Builder {
        private Money money;
        private String moneyString;
        private SpendFundingSource fundingSource;
        private Quote quote;
        private List<Profile> recipients;
        private Spend.TransactionType transactionType;
        private InlineSpendView.InlineState state;
        private Conversation conversation;
        private Boolean inFlight;
        private String mfaToken;
        private Boolean mfaError;
        private Integer smsVisibility;
        private Boolean quoteInProgress;
        private Boolean attemptingContinue;
        private List<Currency> customerCurrencies;
        private Boolean isPayingRequest;
        private String requestId;
        /**
         * Starts with every field null, so all required fields must be set before build3.
         */
        InlineSpendViewModelValueBuilder() {
        }
        /**
         * Copies every field through the getters of any ViewState. Setters refuse null for
         * required fields, so build3 on this copy cannot fail for missing values.
         */
        private InlineSpendViewModelValueBuilder(InlineSpendView.ViewState source) {
            this.money = source.getAmount();
            this.moneyString = source.getDisplayAmount();
            this.fundingSource = source.getFundingSource();
            this.quote = source.getQuote();
            this.recipients = source.getRecipients();
            this.transactionType = source.getTransactionType();
            this.state = source.getViewState();
            this.conversation = source.getConversation();
            this.inFlight = source.isLoading();
            this.mfaToken = source.getPin();
            this.mfaError = source.isMfaRequired();
            this.smsVisibility = source.getSpinnerVisibility();
            this.quoteInProgress = source.isRateLoading();
            this.attemptingContinue = source.isFundingReady();
            this.customerCurrencies = source.getTransactableCurrencies();
            this.isPayingRequest = source.isEditingRecipients();
            this.requestId = source.getRequestId();
        }
        /**
         * Required reference setters throw NullPointerException right away, at the bad call rather
         * than in build3. The optional quote, pin and requestId setters accept null.
         */
        @Override public Builder setAmount(Money money) {
            if (money == null) {
                throw new NullPointerException("Null money");
            }
            this.money = money;
            return this;
        }
        @Override public Builder setDisplayAmount(String moneyString) {
            if (moneyString == null) {
                throw new NullPointerException("Null moneyString");
            }
            this.moneyString = moneyString;
            return this;
        }
        @Override public Builder setFundingSource(SpendFundingSource fundingSource) {
            if (fundingSource == null) {
                throw new NullPointerException("Null fundingSource");
            }
            this.fundingSource = fundingSource;
            return this;
        }
        @Override public Builder setQuote(Quote quote) {
            this.quote = quote;
            return this;
        }
        @Override public Builder setRecipients(List<Profile> recipients) {
            if (recipients == null) {
                throw new NullPointerException("Null recipients");
            }
            this.recipients = recipients;
            return this;
        }
        @Override public Builder setTransactionType(Spend.TransactionType transactionType) {
            if (transactionType == null) {
                throw new NullPointerException("Null transactionType");
            }
            this.transactionType = transactionType;
            return this;
        }
        @Override public Builder setViewState(InlineSpendView.InlineState state) {
            if (state == null) {
                throw new NullPointerException("Null state");
            }
            this.state = state;
            return this;
        }
        @Override public Builder setConversation(Conversation conversation) {
            if (conversation == null) {
                throw new NullPointerException("Null conversation");
            }
            this.conversation = conversation;
            return this;
        }
        /**
         * Primitive setters autobox their argument, which makes the field non-null and counts it
         * as set.
         */
        @Override public Builder setLoading(boolean inFlight) {
            this.inFlight = inFlight;
            return this;
        }
        @Override public Builder setPin(String mfaToken) {
            this.mfaToken = mfaToken;
            return this;
        }
        @Override public Builder setMfaRequired(boolean mfaError) {
            this.mfaError = mfaError;
            return this;
        }
        @Override public Builder setSpinnerVisibility(int smsVisibility) {
            this.smsVisibility = smsVisibility;
            return this;
        }
        @Override public Builder setRateLoading(boolean quoteInProgress) {
            this.quoteInProgress = quoteInProgress;
            return this;
        }
        @Override public Builder setFundingReady(boolean attemptingContinue) {
            this.attemptingContinue = attemptingContinue;
            return this;
        }
        @Override public Builder setTransactableCurrencies(List<Currency> customerCurrencies) {
            if (customerCurrencies == null) {
                throw new NullPointerException("Null customerCurrencies");
            }
            this.customerCurrencies = customerCurrencies;
            return this;
        }
        @Override public Builder setEditingRecipients(boolean isPayingRequest) {
            this.isPayingRequest = isPayingRequest;
            return this;
        }
        @Override public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }
        /**
         * Collects the name of every unset required field before failing, so one exception lists
         * them all. With money and state unset, the message is "Missing required properties: money
         * state". mfaToken, quote and requestId are optional and never reported.
         */
        @Override public InlineSpendView.ViewState build3() {
            String missing = "";
            if (this.money == null) {
                missing += " money";
            }
            if (this.moneyString == null) {
                missing += " moneyString";
            }
            if (this.fundingSource == null) {
                missing += " fundingSource";
            }
            if (this.recipients == null) {
                missing += " recipients";
            }
            if (this.transactionType == null) {
                missing += " transactionType";
            }
            if (this.state == null) {
                missing += " state";
            }
            if (this.conversation == null) {
                missing += " conversation";
            }
            if (this.inFlight == null) {
                missing += " inFlight";
            }
            if (this.mfaError == null) {
                missing += " mfaError";
            }
            if (this.smsVisibility == null) {
                missing += " smsVisibility";
            }
            if (this.quoteInProgress == null) {
                missing += " quoteInProgress";
            }
            if (this.attemptingContinue == null) {
                missing += " attemptingContinue";
            }
            if (this.customerCurrencies == null) {
                missing += " customerCurrencies";
            }
            if (this.isPayingRequest == null) {
                missing += " isPayingRequest";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed flags and visibility unbox here; the checks above ensure none of them is
            // null. The result is always the parcelable subclass.
            return new InlineSpendViewModelParcel(
                    this.money,
                    this.moneyString,
                    this.fundingSource,
                    this.quote,
                    this.recipients,
                    this.transactionType,
                    this.state,
                    this.conversation,
                    this.inFlight,
                    this.mfaToken,
                    this.mfaError,
                    this.smsVisibility,
                    this.quoteInProgress,
                    this.attemptingContinue,
                    this.customerCurrencies,
                    this.isPayingRequest,
                    this.requestId);
        }
    }

}
