/*
 * Parcels a pair of optional strings, deposit and withdrawal, each preceded by an int flag that is
 * 1 for null and 0 when the string follows.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FiatAccountAvailability extends $AutoValue_FiatAccountAvailability {
  public static final Parcelable.Creator<AutoValue_FiatAccountAvailability> CREATOR = new Parcelable.Creator<AutoValue_FiatAccountAvailability>() {
    @Override
    public AutoValue_FiatAccountAvailability createFromParcel(Parcel in) {
      // Reads two flag-and-string pairs in the order writeToParcel writes them. For example, flags
      // 0 then 1 with one string "x" produce deposit "x" and withdrawal null.
      return new AutoValue_FiatAccountAvailability(
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null);
    }

    @Override
    public AutoValue_FiatAccountAvailability[] newArray(int size) {
      return new AutoValue_FiatAccountAvailability[size];
    }
  };

  AutoValue_FiatAccountAvailability(
      String deposit,
      String withdrawal) {
    super(deposit, withdrawal);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (deposit() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(deposit());
    }
    if (withdrawal() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(withdrawal());
    }
  }
}
