/*
 * Parcels an exchange rate made of two Money values, base and rate. writeToParcel writes them as
 * nested Parcelables, and createFromParcel reads them back in the same order with Money's class
 * loader before passing them to the superclass constructor.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

final class AutoValue_ExchangeRate extends $AutoValue_ExchangeRate {
  AutoValue_ExchangeRate(
      Money base,
      Money rate) {
    super(base, rate);
  }

  public static final Parcelable.Creator<AutoValue_ExchangeRate> CREATOR = new Parcelable.Creator<AutoValue_ExchangeRate>() {
    @Override
    public AutoValue_ExchangeRate createFromParcel(Parcel in) {
      return new AutoValue_ExchangeRate(
          (Money) in.readParcelable(Money.class.getClassLoader()),
          (Money) in.readParcelable(Money.class.getClassLoader()));
    }

    @Override
    public AutoValue_ExchangeRate[] newArray(int size) {
      return new AutoValue_ExchangeRate[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Both slots hold Money, so swapping these lines without also swapping the reads would
    // silently exchange base and rate on the receiving side.
    dest.writeParcelable(base(), flags);
    dest.writeParcelable(rate(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
