/*
 * Round-trips one string, originalValue, through a Parcel: writeToParcel writes it and
 * createFromParcel reads it back into the constructor.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AclReason extends $AutoValue_AclReason {
  public static final Parcelable.Creator<AutoValue_AclReason> CREATOR = new Parcelable.Creator<AutoValue_AclReason>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_AclReason createFromParcel(Parcel in) {
      return new AutoValue_AclReason(
          in.readString()
      );
    }

    @Override
    public AutoValue_AclReason[] newArray(int size) {
      return new AutoValue_AclReason[size];
    }
  };

  AutoValue_AclReason(
      String originalValue) {
    super(originalValue);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null originalValue survives the round trip, since Parcel's writeString and readString
    // handle null directly.
    dest.writeString(originalValue());
    
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
