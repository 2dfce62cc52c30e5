/*
 * Parcels four optional Limit values: deposit, spend, withdrawal and balanceless. Each is written
 * with Java serialization behind a flag int that is 1 for null, or 0 when an object follows.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Limits extends $AutoValue_Limits {
  public static final Parcelable.Creator<AutoValue_Limits> CREATOR = new Parcelable.Creator<AutoValue_Limits>() {
    @Override
    public AutoValue_Limits createFromParcel(Parcel in) {
      // Each slot reads its flag and, only for 0, deserializes the object and casts it to Limit.
      // The order is deposit, spend, withdrawal, balanceless, as in writeToParcel.
      return new AutoValue_Limits(
          in.readInt() == 0 ? (Limit) in.readSerializable() : null,
          in.readInt() == 0 ? (Limit) in.readSerializable() : null,
          in.readInt() == 0 ? (Limit) in.readSerializable() : null,
          in.readInt() == 0 ? (Limit) in.readSerializable() : null);
    }

    @Override
    public AutoValue_Limits[] newArray(int size) {
      return new AutoValue_Limits[size];
    }
  };

  AutoValue_Limits(
      Limit deposit,
      Limit spend,
      Limit withdrawal,
      Limit balanceless) {
    super(deposit, spend, withdrawal, balanceless);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Example: with only spend set, the writes are 1, then 0 plus spend's serialized form, then 1
    // and 1. Reading gives null, spend, null, null.
    if (deposit() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(deposit());
    }
    if (spend() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(spend());
    }
    if (withdrawal() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(withdrawal());
    }
    if (balanceless() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(balanceless());
    }
  }
}
