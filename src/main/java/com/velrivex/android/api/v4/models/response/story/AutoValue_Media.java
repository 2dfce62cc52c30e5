/*
 * Parcels a media entry made of an id, five image URL strings and a nested Stills parcelable, all
 * written and read in one fixed order. Only size100 and sizeOriginal carry a 0/1 null flag before
 * their string. The id and the other three sizes go straight through writeString and readString.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Media extends $AutoValue_Media {
  AutoValue_Media(
      String id,
      String size100,
      String size200,
      String size500,
      String size1000,
      String sizeOriginal,
      Media.Stills stills) {
    super(id, size100, size200, size500, size1000, sizeOriginal, stills);
  }

  public static final Parcelable.Creator<AutoValue_Media> CREATOR = new Parcelable.Creator<AutoValue_Media>() {
    @Override
    public AutoValue_Media createFromParcel(Parcel in) {
      // The two readInt() == 0 checks consume the flags written for size100 and sizeOriginal.
      // Adding or dropping a flag on just one side would shift every later field.
      return new AutoValue_Media(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          (Media.Stills) in.readParcelable(Media.Stills.class.getClassLoader()));
    }

    @Override
    public AutoValue_Media[] newArray(int size) {
      return new AutoValue_Media[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    if (size100() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(size100());
    }
    // size200, size500 and size1000 are written without flags, so their reads must stay plain
    // readString calls.
    dest.writeString(size200());
    dest.writeString(size500());
    dest.writeString(size1000());
    if (sizeOriginal() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sizeOriginal());
    }
    // Stills is nested as a Parcelable and is rebuilt through the CREATOR of whatever class
    // stills() returns, using the Media.Stills class loader.
    dest.writeParcelable(stills(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
