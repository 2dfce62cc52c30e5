/*
 * Immutable currency conversion quote that stores both sides as long subunit counts with their
 * currencies and exposes them as Money. amount() is the side the quote was requested in and
 * determinedAmount() is the other side; amount(Currency), toAmount() and fromAmount() choose
 * between them by currency. The zero and noFx factories build local quotes with a two-minute ttl,
 * and isExpired() counts that ttl from createdAt.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.util.DateUtils;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@AutoValue
public abstract class Quote implements Parcelable, Serializable
{
    /**
     * determinedCurrency is whichever side amountCurrency is not: from A, to B with the amount in
     * A gives B, and if amountCurrency equals neither, fromCurrency is used. Every number is zero
     * and createdAt is now.
     */
    public static Quote zero(Currency fromCurrency, Currency toCurrency, Currency amountCurrency)
    {
        Currency determinedCurrency = amountCurrency == fromCurrency ? toCurrency : fromCurrency;
        return new AutoValue_Quote(
            null,
            fromCurrency,
            toCurrency,
            0,
            null,
            0,
            0,
            amountCurrency,
            0,
            determinedCurrency,
            120000,
            new Date(),
            null);
    }

    /**
     * Both sides use the same currency and the same subunit count, with that currency's perUnit as
     * the rate, so hasFx() is false and amount(Currency) returns the same value for that currency.
     */
    public static Quote noFx(Money money)
    {
        Currency fromCurrency = money.currency();
        Currency toCurrency = money.currency();
        // two minutes, in milliseconds
        int ttl = 120000;
        return new AutoValue_Quote(
            null,
            fromCurrency,
            toCurrency,
            money.currency().perUnit,
            null,
            System.currentTimeMillis(),
            money.subunits(),
            money.currency(),
            money.subunits(),
            money.currency(),
            ttl,
            new Date(),
            null);
    }

    /**
     * The default Date is created once, when the adapter is built, so every quote this adapter
     * parses without createdAt shares that instant and its ttl counts from it.
     */
    public static TypeAdapter<Quote> typeAdapter(Gson gson)
    {
        return new $AutoValue_Quote.GsonTypeAdapter(gson)
            .setDefaultCreatedAt(new Date());
    }

    @Nullable abstract String id();

    abstract public Currency fromCurrency();

    public abstract Currency toCurrency();

    abstract long rate();

    public static @AutoValue
    abstract class ExchangeRate implements Parcelable, Serializable
    {

        public static TypeAdapter<ExchangeRate> typeAdapter(Gson gson)
        {
            return new $AutoValue_Quote_ExchangeRate.GsonTypeAdapter(gson);
        }

        abstract public Money base();

        abstract public Money rate();
    }

    @Nullable public abstract ExchangeRate exchangeRate();

    abstract long timestamp();

    /**
     * Gson maps the JSON field amount onto this subunit count; determinedAmount below is mapped
     * the same way.
     */
    @SerializedName("amount")
    abstract long amountSubunits();

    abstract Currency amountCurrency();

    @SerializedName("determinedAmount")
    abstract long determinedAmountSubunits();

    abstract Currency determinedAmountCurrency();

    abstract int ttl();

    abstract Date createdAt();

    @Nullable abstract public String purpose();

    /**
     * Expiry is createdAt plus ttl milliseconds and is reached strictly after that instant; with
     * ttl 120000, the quote expires two minutes after createdAt.
     */
    public boolean isExpired()
    {
        Date expiresAt = DateUtils.addDuration(createdAt(), ttl(), TimeUnit.MILLISECONDS);
        return new Date().after(expiresAt);
    }

    /**
     * Compares the two Money values; noFx quotes build both from the same subunits and currency,
     * so they report false.
     */
    public boolean hasFx()
    {
        return !amount().equals(determinedAmount());
    }

    public Money amount()
    {
        return Money.fromSubunit(new BigDecimal(amountSubunits()), amountCurrency());
    }

    /**
     * Currencies are compared with ==, and determinedAmountCurrency is checked first, which
     * matters only when both sides share a currency; a currency matching neither side throws
     * IllegalArgumentException.
     */
    public Money amount(Currency currency)
    {
        if (currency == determinedAmountCurrency()) {
            return determinedAmount();
        }
        else if (currency == amountCurrency()) {
            return amount();
        }
        throw new IllegalArgumentException();
    }

    public Money determinedAmount()
    {
        return Money.fromSubunit(new BigDecimal(determinedAmountSubunits()), determinedAmountCurrency());
    }

    /**
     * Both toAmount() and fromAmount() resolve through amount(Currency), so each throws if its
     * currency matches neither stored amount currency.
     */
    public Money toAmount()
    {
        return amount(toCurrency());
    }

    public Money fromAmount()
    {
        return amount(fromCurrency());
    }
}
