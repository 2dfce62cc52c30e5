/*
 * Immutable value describing one transaction: its type, amount, the two currencies, how many
 * images and GIFs it carries, and optional recipient, account, funding source and customer
 * details. The constructor checks the four required fields and stores the rest as given. The
 * getters return fields whose names differ from theirs, such as images for getImageCount and
 * accountType for getFiatAccountType. equals and hashCode cover all ten fields in the same order.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;

/**
 * Implementation for {@link TransactionEvent}.
 */

final class TransactionEventImpl extends TransactionEvent {
    TransactionEventImpl(Type type, Money amount, Currency fromCurrency, Currency toCurrency,
                         int imageCount, int giphyCount, @Nullable RecipientType recipientType, @Nullable FiatAccountType fiatAccountType,
                         @Nullable FundingSource fundingSource, @Nullable Customer customer) {
        // type, amount, fromCurrency and toCurrency must be non-null and are checked in that
        // order, so the first null among them decides the exception; the amount check reports Null
        // money, after the field it fills.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (amount == null) {
            throw new NullPointerException("Null money");
        }
        this.money = amount;
        if (fromCurrency == null) {
            throw new NullPointerException("Null fromCurrency");
        }
        this.fromCurrency = fromCurrency;
        if (toCurrency == null) {
            throw new NullPointerException("Null toCurrency");
        }
        this.toCurrency = toCurrency;
        // The counts are not range-checked, and the four nullable references are stored without
        // checks; null in any of them means that detail is absent.
        this.images = imageCount;
        this.giphys = giphyCount;
        this.recipientType = recipientType;
        this.accountType = fiatAccountType;
        this.fundingSource = fundingSource;
        this.customer = customer;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Money getAmount() {
        return money;
    }

    @Override
    public Currency getFromCurrency() {
        return fromCurrency;
    }

    @Override
    public Currency getToCurrency() {
        return toCurrency;
    }

    @Override
    public int getImageCount() {
        return images;
    }

    @Override
    public int getGiphyCount() {
        return giphys;
    }

    @Nullable
    @Override
    public RecipientType getRecipientType() {
        return recipientType;
    }

    @Nullable
    @Override
    public FiatAccountType getFiatAccountType() {
        return accountType;
    }

    @Nullable
    @Override
    public FundingSource getFundingSource() {
        return fundingSource;
    }

    @Nullable
    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String toString() {
        return "TransactionEvent{"
                + "type=" + type
                + ", money=" + money
                + ", fromCurrency=" + fromCurrency
                + ", toCurrency=" + toCurrency
                + ", images=" + images
                + ", giphys=" + giphys
                + ", recipientType=" + recipientType
                + ", accountType=" + accountType
                + ", fundingSource=" + fundingSource
                + ", customer=" + customer
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TransactionEvent) {
            TransactionEvent that = (TransactionEvent) o;
            // Required fields are compared directly since they cannot be null; each nullable field
            // counts as equal when both sides are null or when equals holds, and the other side is
            // read through its getters, so any TransactionEvent can match.
            return (this.type.equals(that.getType()))
                    && (this.money.equals(that.getAmount()))
                    && (this.fromCurrency.equals(that.getFromCurrency()))
                    && (this.toCurrency.equals(that.getToCurrency()))
                    && (this.images == that.getImageCount())
                    && (this.giphys == that.getGiphyCount())
                    && (this.recipientType == null ? that.getRecipientType() == null : this.recipientType.equals(that.getRecipientType()))
                    && (this.accountType == null ? that.getFiatAccountType() == null : this.accountType.equals(that.getFiatAccountType()))
                    && (this.fundingSource == null ? that.getFundingSource() == null : this.fundingSource.equals(that.getFundingSource()))
                    && (this.customer == null ? that.getCustomer() == null : this.customer.equals(that.getCustomer()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash,
        // with int overflow wrapping silently; a null optional field contributes 0, which matches
        // the null handling in equals.
        int h = 1;
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.money.hashCode();
        h *= 1000003;
        h ^= this.fromCurrency.hashCode();
        h *= 1000003;
        h ^= this.toCurrency.hashCode();
        h *= 1000003;
        // The counts are XORed in as raw ints, so an images value of 2 flips the low bits of the
        // product by 2.
        h ^= this.images;
        h *= 1000003;
        h ^= this.giphys;
        h *= 1000003;
        h ^= (this.recipientType == null) ? 0 : this.recipientType.hashCode();
        h *= 1000003;
        h ^= (this.accountType == null) ? 0 : this.accountType.hashCode();
        h *= 1000003;
        h ^= (this.fundingSource == null) ? 0 : this.fundingSource.hashCode();
        h *= 1000003;
        h ^= (this.customer == null) ? 0 : this.customer.hashCode();
        return h;
    }

    private final Type type;
    private final Money money;
    private final Currency fromCurrency;
    private final Currency toCurrency;
    private final int images;
    private final int giphys;
    /**
     * These four are the only fields that may hold null; the other four are always set, because
     * the constructor rejects null for them.
     */
    @Nullable
    private final RecipientType recipientType;
    @Nullable
    private final FiatAccountType accountType;
    @Nullable
    private final FundingSource fundingSource;
    @Nullable
    private final Customer customer;

}
