/*
 * Parcels two Money amounts, spend and withdrawal, as nested Parcelables written and read in that
 * order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

final class AutoValue_MfaSettings_MfaSetting extends $AutoValue_MfaSettings_MfaSetting {
  public static final Parcelable.Creator<AutoValue_MfaSettings_MfaSetting> CREATOR = new Parcelable.Creator<AutoValue_MfaSettings_MfaSetting>() {
    @Override
    public AutoValue_MfaSettings_MfaSetting createFromParcel(Parcel in) {
      // The first Money read becomes spend and the second becomes withdrawal. Swapping the order
      // here or in writeToParcel would swap the two amounts without any error.
      return new AutoValue_MfaSettings_MfaSetting(
          in.readParcelable(Money.class.getClassLoader()),
          in.readParcelable(Money.class.getClassLoader()));
    }

    @Override
    public AutoValue_MfaSettings_MfaSetting[] newArray(int size) {
      return new AutoValue_MfaSettings_MfaSetting[size];
    }
  };

  AutoValue_MfaSettings_MfaSetting(
      Money spend,
      Money withdrawal) {
    super(spend, withdrawal);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each Money is written with writeParcelable, so a null amount is recorded as null and
    // restored as null.
    dest.writeParcelable(spend(), flags);
    dest.writeParcelable(withdrawal(), flags);
  }
}
