/*
 * Immutable pair of Money values, a base and a rate, built with create() or parsed by Gson through
 * typeAdapter, and passed as a Parcelable.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ExchangeRate
  implements Parcelable
{
  public static ExchangeRate create(Money base, Money rate)
  {
    return new AutoValue_ExchangeRate(base, rate);
  }

  public static TypeAdapter<ExchangeRate> typeAdapter(Gson gson) {
    return new $AutoValue_ExchangeRate.GsonTypeAdapter(gson);
  }
  public abstract Money base();
  public abstract Money rate();
}
