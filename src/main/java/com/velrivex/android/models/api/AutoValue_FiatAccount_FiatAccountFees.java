/*
 * Parcels a deposit fee and a withdrawal fee, both FiatAccount.FiatAccountFee values, as nested
 * Parcelables.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FiatAccount_FiatAccountFees extends $AutoValue_FiatAccount_FiatAccountFees {
  public static final Parcelable.Creator<AutoValue_FiatAccount_FiatAccountFees> CREATOR = new Parcelable.Creator<AutoValue_FiatAccount_FiatAccountFees>() {
    @Override
    public AutoValue_FiatAccount_FiatAccountFees createFromParcel(Parcel in) {
      // Both reads use FiatAccountFee's class loader so the nested CREATOR resolves. The first
      // read is deposit and the second is withdrawal, matching the write order.
      return new AutoValue_FiatAccount_FiatAccountFees(
          in.readParcelable(FiatAccount.FiatAccountFee.class.getClassLoader()),
          in.readParcelable(FiatAccount.FiatAccountFee.class.getClassLoader()));
    }

    @Override
    public AutoValue_FiatAccount_FiatAccountFees[] newArray(int size) {
      return new AutoValue_FiatAccount_FiatAccountFees[size];
    }
  };

  AutoValue_FiatAccount_FiatAccountFees(
      FiatAccount.FiatAccountFee deposit,
      FiatAccount.FiatAccountFee withdrawal) {
    super(deposit, withdrawal);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable stores the class name before the data, so a null fee is written as a null
    // marker and reads back as null without a separate flag.
    dest.writeParcelable(deposit(), flags);
    dest.writeParcelable(withdrawal(), flags);
  }
}
