/*
 * Parcels an amount as a long count of subunits followed by its Currency as a nested parcelable,
 * and reads them back in that order.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Money extends $AutoValue_Money {
  public static final Parcelable.Creator<AutoValue_Money> CREATOR = new Parcelable.Creator<AutoValue_Money>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_Money createFromParcel(Parcel in) {
      // The long must be read before the Currency because writeToParcel writes it first; the
      // Currency is resolved with its own class's loader.
      return new AutoValue_Money(
          in.readLong()
          , (com.velrivex.android.models.Currency) in.readParcelable(com.velrivex.android.models.Currency.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_Money[] newArray(int size) {
      return new AutoValue_Money[size];
    }
  };

  AutoValue_Money(
      long subunits,
      Currency currency) {
    super(subunits, currency);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(subunits());
    
    dest.writeParcelable(currency(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
