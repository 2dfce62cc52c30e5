/*
 * Pairs a base Money value with a rate Money value. Instances are parsed from JSON by the Gson
 * type adapter and can be passed in a Parcel.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ExchangeRate implements Parcelable {
    public abstract Money base();

    public abstract Money rate();

    public static TypeAdapter<ExchangeRate> typeAdapter(Gson gson) {
        return new $AutoValue_ExchangeRate.GsonTypeAdapter(gson);
    }
}
