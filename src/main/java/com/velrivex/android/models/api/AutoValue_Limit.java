/*
 * Parcels a limit made of five Money amounts (available, cap, used, min, max) and a cap-enabled
 * flag.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

final class AutoValue_Limit extends $AutoValue_Limit {
  public static final Parcelable.Creator<AutoValue_Limit> CREATOR = new Parcelable.Creator<AutoValue_Limit>() {
    @Override
    public AutoValue_Limit createFromParcel(Parcel in) {
      // The five Money reads come first, in the order available, cap, used, min, max, and then the
      // flag int, where only 1 reads as true. This order must mirror writeToParcel exactly.
      return new AutoValue_Limit(
          in.readParcelable(Money.class.getClassLoader()),
          in.readParcelable(Money.class.getClassLoader()),
          in.readParcelable(Money.class.getClassLoader()),
          in.readParcelable(Money.class.getClassLoader()),
          in.readParcelable(Money.class.getClassLoader()),
          in.readInt() == 1);
    }

    @Override
    public AutoValue_Limit[] newArray(int size) {
      return new AutoValue_Limit[size];
    }
  };

  AutoValue_Limit(
      Money available,
      Money cap,
      Money used,
      Money min,
      Money max,
      boolean capEnabled) {
    super(available, cap, used, min, max, capEnabled);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Money values go through writeParcelable with the caller's flags passed on, so a null amount
    // reads back as null.
    dest.writeParcelable(available(), flags);
    dest.writeParcelable(cap(), flags);
    dest.writeParcelable(used(), flags);
    dest.writeParcelable(min(), flags);
    dest.writeParcelable(max(), flags);
    // The flag is written last, as 1 or 0.
    dest.writeInt(capEnabled() ? 1 : 0);
  }
}
