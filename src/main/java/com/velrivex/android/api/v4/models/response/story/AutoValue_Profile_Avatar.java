/*
 * Parcels a profile avatar made of an id, three image URLs and a nullable Boolean isDefault. Every
 * field is preceded by an int flag, where 1 means null and 0 means a value follows, and
 * createFromParcel reads these flag and value pairs in exactly the order writeToParcel writes
 * them.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Profile_Avatar extends $AutoValue_Profile_Avatar {
  AutoValue_Profile_Avatar(
      String id,
      String smallUrl,
      String mediumUrl,
      String largeUrl,
      Boolean isDefault) {
    super(id, smallUrl, mediumUrl, largeUrl, isDefault);
  }

  public static final Parcelable.Creator<AutoValue_Profile_Avatar> CREATOR = new Parcelable.Creator<AutoValue_Profile_Avatar>() {
    @Override
    public AutoValue_Profile_Avatar createFromParcel(Parcel in) {
      // For isDefault the reader consumes the flag and then, only when the flag is 0, a second int
      // in which only 1 becomes true. A flag of 1 yields null and reads nothing more.
      return new AutoValue_Profile_Avatar(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (in.readInt() == 1 ? true : false) : null);
    }

    @Override
    public AutoValue_Profile_Avatar[] newArray(int size) {
      return new AutoValue_Profile_Avatar[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The four string fields share one pattern: 1 alone for null, otherwise 0 followed by the
    // string.
    if (id() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(id());
    }
    if (smallUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(smallUrl());
    }
    if (mediumUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(mediumUrl());
    }
    if (largeUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(largeUrl());
    }
    // Three states need three encodings: null writes 1, TRUE writes 0 then 1, and FALSE writes 0
    // then 0.
    if (isDefault() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(isDefault() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
