/*
 * Immutable money value stored as a whole count of subunits plus its currency. The `create`
 * methods scale a decimal amount by the currency's `perUnit`, while `fromSubunit` takes a count
 * directly. `amount()` converts back by dividing by `perUnit` and rounding to the currency's
 * precision. The sign checks and `toString` are built on `amount()`.
 */
package com.velrivex.android.models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

@AutoValue
public abstract class Money implements Parcelable, Serializable {

    public abstract long subunits();

    public abstract Currency currency();

    /**
     * Create a Money object for an amount; an unparsable amount gives zero
     *
     * @param amount   1.00
     */
    public static Money create(String amount, final Currency currency) {
        BigDecimal amountNumber;
        try {
            // A non-numeric string such as "abc" falls back to zero. A null string is not caught:
            // `new BigDecimal(null)` throws `NullPointerException`.
            amountNumber = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            amountNumber = BigDecimal.ZERO;
        }
        return create(amountNumber, currency);
    }

    /**
     * Create a Money object for an amount
     *
     * @param amount   1.00
     */
    public static Money create(BigDecimal amount, final Currency currency) {
        // `longValue` truncates toward zero. For example, 1.239 USD gives 123.9, stored as 123
        // subunits, and -1.239 gives -123. A product beyond the long range keeps only the low 64
        // bits.
        long clippedAmount = amount.multiply(BigDecimal.valueOf(currency.perUnit)).longValue();
        return new AutoValue_Money(clippedAmount, currency);
    }

    /**
     * 100 for USD means 1 dollar, etc
     *
     * @return the subunit amount
     */
    public BigDecimal getSubunitAmount() {
        // The subunit count is already whole, so scale 0 never changes the value.
        return BigDecimal.valueOf(subunits()).setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * @return the amount in whole units, scaled to the currency's precision
     */
    public BigDecimal amount() {
        // The division always ends because `perUnit` is a power of ten; a non-terminating quotient
        // would make `divide` throw. For example, 12345 subunits of USD gives 123.45, and 5
        // subunits of JPY gives 5.
        return BigDecimal.valueOf(subunits()).divide(BigDecimal.valueOf(currency().perUnit)).setScale(currency().precision, RoundingMode.HALF_UP);
    }

    public static Money fromSubunit(BigDecimal amount, Currency currency) {
        // Any fraction in the given subunit count is truncated toward zero.
        return new AutoValue_Money(amount.longValue(), currency);
    }

    /**
     * negate a money
     */
    public Money negate() {
        // Keeps the currency and flips the sign, e.g. 150 subunits becomes -150.
        return fromSubunit(new BigDecimal(subunits()).negate(), currency());
    }

    @Override
    public String toString() {
        // Currency does not override `toString`, so this appends the constant name, e.g.
        // "1.50USD".
        return amount() + currency().toString();
    }

    public boolean isLessThanOrEqualToZero() {
        return amount().compareTo(BigDecimal.ZERO) <= 0;
    }

    public boolean isGreaterThanOrEqualToZero() {
        return amount().compareTo(BigDecimal.ZERO) >= 0;
    }

    public boolean isGreaterThanZero() {
        return amount().compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isLessThanZero() {
        return amount().compareTo(BigDecimal.ZERO) < 0;
    }

    public static TypeAdapter<Money> typeAdapter(Gson gson) {
        return new $AutoValue_Money.GsonTypeAdapter(gson);
    }
}
