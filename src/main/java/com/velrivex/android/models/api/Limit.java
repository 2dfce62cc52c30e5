/*
 * Immutable group of five Money amounts plus a cap flag describing one limit, read through Gson or
 * built by create or zero.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.math.BigDecimal;

@AutoValue
public abstract class Limit implements Parcelable, Serializable
{
    /**
     * Argument order matches the accessor declaration order, which AutoValue's constructor
     * follows.
     */
    public static Limit create(Money available, Money cap, Money max, Money min, Money used,
        boolean capEnabled)
    {
        return new AutoValue_Limit(available, cap, max, min, used, capEnabled);
    }

    /**
     * All five amounts are the same zero Money instance in the given currency, and capEnabled is
     * false.
     */
    public static Limit zero(Currency currency)
    {
        Money zero = Money.create(BigDecimal.ZERO, currency);
        return new AutoValue_Limit(zero, zero, zero, zero, zero, false);
    }

    public static TypeAdapter<Limit> typeAdapter(Gson gson)
    {
        return new $AutoValue_Limit.GsonTypeAdapter(gson);
    }

    abstract public Money available();

    abstract public Money cap();

    abstract public Money max();

    abstract public Money min();

    abstract public Money used();

    abstract public boolean capEnabled();

}
