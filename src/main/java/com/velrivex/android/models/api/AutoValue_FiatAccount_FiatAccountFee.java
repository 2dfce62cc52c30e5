/*
 * Parcels a single optional BigDecimal fee amount, sent through Java serialization behind a null
 * flag.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

final class AutoValue_FiatAccount_FiatAccountFee extends $AutoValue_FiatAccount_FiatAccountFee {
  public static final Parcelable.Creator<AutoValue_FiatAccount_FiatAccountFee> CREATOR = new Parcelable.Creator<AutoValue_FiatAccount_FiatAccountFee>() {
    @Override
    public AutoValue_FiatAccount_FiatAccountFee createFromParcel(Parcel in) {
      // A flag of 0 means a serialized BigDecimal follows and is cast back; any other flag gives a
      // null variableFee.
      return new AutoValue_FiatAccount_FiatAccountFee(
          in.readInt() == 0 ? (BigDecimal) in.readSerializable() : null);
    }

    @Override
    public AutoValue_FiatAccount_FiatAccountFee[] newArray(int size) {
      return new AutoValue_FiatAccount_FiatAccountFee[size];
    }
  };

  AutoValue_FiatAccount_FiatAccountFee(
      BigDecimal variableFee) {
    super(variableFee);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null fee writes just the flag 1 and skips writeSerializable. A value such as 0.015 writes
    // 0, then the serialized BigDecimal, which keeps its scale.
    if (variableFee() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(variableFee());
    }
  }
}
