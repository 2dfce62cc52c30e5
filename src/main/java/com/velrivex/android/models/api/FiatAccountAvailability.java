/*
 * Immutable pair of strings, one for deposits and one for withdrawals, that FiatAccount holds as
 * fundsAvailability(), read through the Gson adapter or assembled with the builder. Neither
 * property is @Nullable, so build() needs both set.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

@AutoValue
public abstract class FiatAccountAvailability implements Parcelable, Serializable
{
    public static Builder builder()
    {
        return new $$AutoValue_FiatAccountAvailability.Builder();
    }

    public static TypeAdapter<FiatAccountAvailability> typeAdapter(Gson gson)
    {
        return new $AutoValue_FiatAccountAvailability.GsonTypeAdapter(gson);
    }

    abstract public String deposit();

    abstract public String withdrawal();

    @AutoValue.Builder
    public interface Builder
    {
        Builder deposit(String deposit);

        Builder withdrawal(String withdrawal);

        FiatAccountAvailability build();
    }
}
