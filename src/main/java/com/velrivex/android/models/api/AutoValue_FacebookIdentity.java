/*
 * Parcels an identity holding a string id and an optional Profile.Avatar, with the avatar carried
 * as a Java-serialized object behind a null flag.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class AutoValue_FacebookIdentity extends $AutoValue_FacebookIdentity {
  public static final Parcelable.Creator<AutoValue_FacebookIdentity> CREATOR = new Parcelable.Creator<AutoValue_FacebookIdentity>() {
    @Override
    public AutoValue_FacebookIdentity createFromParcel(Parcel in) {
      // The avatar slot reads a flag int first. A 0 means a serialized Profile.Avatar follows; any
      // other value yields null and reads nothing further.
      return new AutoValue_FacebookIdentity(
          in.readString(),
          in.readInt() == 0 ? (Profile.Avatar) in.readSerializable() : null);
    }

    @Override
    public AutoValue_FacebookIdentity[] newArray(int size) {
      return new AutoValue_FacebookIdentity[size];
    }
  };

  AutoValue_FacebookIdentity(
      String id,
      Profile.Avatar avatar) {
    super(id, avatar);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    // A null avatar writes only the flag 1, so writeSerializable is not called with null.
    if (avatar() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(avatar());
    }
  }
}
