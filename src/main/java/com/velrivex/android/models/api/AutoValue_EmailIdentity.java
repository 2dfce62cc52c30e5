/*
 * Parcels an email identity record, with id and value as plain strings and the two boolean flags
 * as ints, written and read back in the same four-step order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EmailIdentity extends $AutoValue_EmailIdentity {
  public static final Parcelable.Creator<AutoValue_EmailIdentity> CREATOR = new Parcelable.Creator<AutoValue_EmailIdentity>() {
    @Override
    public AutoValue_EmailIdentity createFromParcel(Parcel in) {
      // Booleans come back true only for the int 1. id and value go through readString, which
      // returns null when null was written, so these fields use no separate null flag.
      return new AutoValue_EmailIdentity(
          in.readString(),
          in.readInt() == 1,
          in.readInt() == 1,
          in.readString());
    }

    @Override
    public AutoValue_EmailIdentity[] newArray(int size) {
      return new AutoValue_EmailIdentity[size];
    }
  };

  AutoValue_EmailIdentity(
      String id,
      boolean isPrimary,
      boolean isVerified,
      String value) {
    super(id, isPrimary, isVerified, value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    // Example: isPrimary true and isVerified false write 1 then 0.
    dest.writeInt(isPrimary() ? 1 : 0);
    dest.writeInt(isVerified() ? 1 : 0);
    dest.writeString(value());
  }
}
