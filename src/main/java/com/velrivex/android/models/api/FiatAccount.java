/*
 * Immutable AutoValue model of a linked funding account (bank, card or another type) that Gson
 * reads through typeAdapter and Android passes around as a Parcelable. Its boolean helpers
 * classify the account by combining accountType(), state() and verificationAttemptsRemaining(),
 * and hasProcessingFee() inspects the nested FiatAccountFees and FiatAccountFee values. As a
 * SpendFundingSource it reports no balance and qualifies for spending only as a debit card with no
 * positive variable fee. New instances come from builder(), which presets defaults, or from
 * toBuilder() when copying an existing account with changes.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendFundingSource;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Representation of a fiat account
 */
@AutoValue
public abstract class FiatAccount
    implements Parcelable, SpendFundingSource, Serializable
{
    abstract public String id();

    abstract public FiatAccountFees fees();

    abstract public String description();

    abstract public FiatAccountType accountType();

    abstract public FiatAccountState state();

    abstract public String nickname();

    @Deprecated
    abstract public boolean plaidAccessRevoked();

    abstract public boolean instantAccessApproved();

    abstract public Actions actions();

    abstract public int verificationAttemptsRemaining();

    abstract public boolean isDefault();

    @Override
    abstract public Currency currency();

    abstract public FiatAccountAvailability fundsAvailability();

    abstract public String plaidAccountId();

    abstract public String institutionType();

    /**
     * Always null; together with isBalanceless() returning true, this tells SpendFundingSource
     * callers that the account carries no Money balance.
     */
    @Nullable
    @Override
    public Money balance()
    {
        return null;
    }

    @Override
    public boolean isBalanceless() { return true; }

    public static Builder builder()
    {
        return new $$AutoValue_FiatAccount.Builder()
            .verificationAttemptsRemaining(0)
            .instantAccessApproved(false)
            .plaidAccessRevoked(false)
            .isDefault(false)
            .actions(Actions.create())
            .nickname("");
    }

    abstract public Builder toBuilder();

    /**
     * Only SAVINGS and CHECKING count; EU_BANK and UK_BANK are not banks here, so isPending() and
     * isConnectableBank() return false for them.
     */
    public boolean isBank()
    {
        return FiatAccountType.SAVINGS.equals(accountType())
            || FiatAccountType.CHECKING.equals(accountType());
    }

    /**
     * A bank also needs a non-empty institutionType and plaidAccountId; TextUtils.isEmpty treats
     * null and empty strings alike.
     */
    public boolean isConnectableBank()
    {
        return isBank() && !TextUtils.isEmpty(institutionType()) && !TextUtils.isEmpty(plaidAccountId());
    }

    public boolean isCard()
    {
        return isCreditCard() || isDebitCard();
    }

    public boolean isCreditCard()
    {
        return FiatAccountType.CREDIT.equals(accountType());
    }

    public boolean isDebitCard()
    {
        return FiatAccountType.DEBIT.equals(accountType());
    }

    public boolean isVerified()
    {
        return FiatAccountState.VERIFIED.equals(state());
    }

    /**
     * Banks are pending while UNVERIFIED or VERIFYING, whatever the attempt count; cards are
     * pending in those states only while verificationAttemptsRemaining() is above zero, and every
     * other type returns false.
     */
    public boolean isPending()
    {
        if (isBank()) {
            return FiatAccountState.UNVERIFIED.equals(state())
                || FiatAccountState.VERIFYING.equals(state());
        }
        else if (isCard()) {
            return (FiatAccountState.VERIFYING.equals(state()) ||
                    FiatAccountState.UNVERIFIED.equals(state()))
                && verificationAttemptsRemaining() > 0;
        }
        return false;
    }

    public boolean isSuspended()
    {
        return FiatAccountState.SUSPENDED.equals(state());
    }

    /**
     * && binds tighter than ||, so the last clause reads isCard && UNVERIFIED && attempts <= 0.
     * Example: a debit card UNVERIFIED with 0 attempts is failed rather than pending, while the
     * same card VERIFYING with 0 attempts is neither pending nor failed.
     */
    public boolean isFailed()
    {
        return FiatAccountState.FAILED.equals(state())
            || FiatAccountState.DENIED.equals(state())
            || FiatAccountState.DELETED.equals(state())
            || isCard() && (FiatAccountState.UNVERIFIED.equals(state()))
            && verificationAttemptsRemaining() <= 0;
    }

    /**
     * Only cards can be expired; a bank whose state is EXPIRED returns false here, and
     * requiresRelink() below applies the same card-only rule to RELINK.
     */
    public boolean isExpired()
    {
        return isCard() && state() == FiatAccountState.EXPIRED;
    }

    public boolean requiresRelink()
    {
        return isCard() && FiatAccountState.RELINK.equals(state());
    }

    /**
     * True when either the deposit or the withdrawal side has a variableFee above zero; a null
     * fees object, a null side or a null variableFee each count as no fee. Example: deposit 0 and
     * withdrawal 1.5 gives true, both 0 gives false, and because compareTo ignores scale, 0.00
     * counts as zero.
     */
    public boolean hasProcessingFee()
    {
        FiatAccountFees fees = fees();
        return (fees != null
                && fees.deposit() != null
                && fees.deposit().variableFee() != null
                && fees.deposit().variableFee().compareTo(BigDecimal.ZERO) > 0)
            || (fees != null
                && fees.withdrawal() != null
                && fees.withdrawal().variableFee() != null
                && fees.withdrawal().variableFee().compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * Returns the raw description, so anything that prints the account shows it instead of the
     * nickname; getDisplayName() is the variant that prefers the nickname.
     */
    @Override public String toString()
    {
        return description();
    }

    /**
     * Credit cards, banks and any account holding FiatAccountFees.max() are all rejected, because
     * only a debit card without a processing fee passes.
     */
    @Override
    public boolean isValidFundingSource()
    {
        return isDebitCard() && !hasProcessingFee();
    }

    /**
     * Falls back to description() when the nickname is null or empty, and empty is the builder's
     * default.
     */
    public String getDisplayName()
    {
        return TextUtils.isEmpty(nickname()) ? description() : nickname();
    }

    public static TypeAdapter<FiatAccount> typeAdapter(Gson gson)
    {
        return new $AutoValue_FiatAccount.GsonTypeAdapter(gson);
    }

    /**
     * Per-account permission flags; the no-argument create() sets all eight to false, matching the
     * default that FiatAccount.builder() installs.
     */
    @AutoValue
    public abstract static class Actions implements Parcelable, Serializable
    {
        public static Actions create()
        {
            return new AutoValue_FiatAccount_Actions(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false);
        }

        /**
         * Arguments follow the accessor declaration order, which is the order AutoValue's
         * generated constructor takes, so a swapped argument would silently land on the wrong
         * flag.
         */
        public static Actions create(
            boolean canBalancelessSpend,
            boolean canDeposit,
            final boolean canReconnectPlaid,
            boolean canRelinkCard,
            boolean canUnlink,
            boolean canUpdateExpiry,
            final boolean canVerifyTickle,
            boolean canWithdraw)
        {
            return new AutoValue_FiatAccount_Actions(
                canBalancelessSpend,
                canDeposit,
                canReconnectPlaid,
                canRelinkCard,
                canUnlink,
                canUpdateExpiry,
                canVerifyTickle,
                canWithdraw);
        }

        /**
         * When the JSON omits canBalancelessSpend, canDeposit or canWithdraw, the adapter fills in
         * false for that flag.
         */
        public static TypeAdapter<Actions> typeAdapter(Gson gson)
        {
            return new $AutoValue_FiatAccount_Actions.GsonTypeAdapter(gson)
                .setDefaultCanBalancelessSpend(false)
                .setDefaultCanDeposit(false)
                .setDefaultCanWithdraw(false);
        }

        abstract public boolean canBalancelessSpend();

        abstract public boolean canDeposit();

        abstract public boolean canReconnectPlaid();

        abstract public boolean canRelinkCard();

        abstract public boolean canUnlink();

        abstract public boolean canUpdateExpiry();

        abstract public boolean canVerifyTickle();

        abstract public boolean canWithdraw();
    }

    @AutoValue
    public abstract static class FiatAccountFees implements Parcelable, Serializable
    {
        public static Builder builder()
        {
            return new $$AutoValue_FiatAccount_FiatAccountFees.Builder();
        }

        public static TypeAdapter<FiatAccountFees> typeAdapter(Gson gson)
        {
            return new $AutoValue_FiatAccount_FiatAccountFees.GsonTypeAdapter(gson);
        }

        /**
         * Both sides carry FiatAccountFee.max(), so an account holding this has hasProcessingFee()
         * true and isValidFundingSource() false.
         */
        public static FiatAccountFees max()
        {
            return builder()
                .deposit(FiatAccountFee.max())
                .withdrawal(FiatAccountFee.max())
                .build();
        }

        @Nullable
        abstract public FiatAccountFee deposit();

        @Nullable
        abstract public FiatAccountFee withdrawal();

        @AutoValue.Builder
        public interface Builder
        {
            FiatAccountFees build();

            Builder deposit(FiatAccountFee deposit);

            Builder withdrawal(FiatAccountFee withdrawal);
        }
    }

    @AutoValue
    public abstract static class FiatAccountFee implements Parcelable, Serializable
    {
        public static Builder builder()
        {
            return new $$AutoValue_FiatAccount_FiatAccountFee.Builder();
        }

        public static TypeAdapter<FiatAccountFee> typeAdapter(Gson gson)
        {
            return new $AutoValue_FiatAccount_FiatAccountFee.GsonTypeAdapter(gson);
        }

        /**
         * Integer.MAX_VALUE converted to BigDecimal, which compares above zero in
         * hasProcessingFee().
         */
        public static FiatAccountFee max()
        {
            return builder()
                .variableFee(BigDecimal.valueOf(Integer.MAX_VALUE))
                .build();
        }

        abstract public BigDecimal variableFee();

        @AutoValue.Builder
        public interface Builder
        {
            FiatAccountFee build();

            Builder variableFee(BigDecimal variableFee);
        }
    }

    /**
     * Generated by AutoValue; each setter returns the builder for chaining, and build() checks
     * that every required property was set.
     */
    @AutoValue.Builder
    public interface Builder
    {
        FiatAccount build();

        Builder id(String id);

        Builder fees(FiatAccountFees fees);

        Builder description(String description);

        Builder accountType(FiatAccountType accountType);

        Builder state(FiatAccountState state);

        Builder nickname(String state);

        @Deprecated
        Builder plaidAccessRevoked(boolean plaidAccessRevoked);

        Builder instantAccessApproved(boolean instantAccessApproved);

        Builder actions(Actions actions);

        Builder verificationAttemptsRemaining(int attempts);

        Builder isDefault(boolean value);

        Builder currency(Currency currency);

        Builder fundsAvailability(FiatAccountAvailability availability);

        Builder plaidAccountId(String plaidAccountId);

        Builder institutionType(String institutionType);
    }
}
