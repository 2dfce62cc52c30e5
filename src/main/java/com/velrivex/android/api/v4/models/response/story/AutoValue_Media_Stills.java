/*
 * Parcels the still-image URLs of a media entry. The five strings, from size100 to sizeOriginal,
 * are written one after another with no null flags and are read back in the same order to build
 * the object.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Media_Stills extends $AutoValue_Media_Stills {
  AutoValue_Media_Stills(
      String size100,
      String size200,
      String size500,
      String size1000,
      String sizeOriginal) {
    super(size100, size200, size500, size1000, sizeOriginal);
  }

  public static final Parcelable.Creator<AutoValue_Media_Stills> CREATOR = new Parcelable.Creator<AutoValue_Media_Stills>() {
    @Override
    public AutoValue_Media_Stills createFromParcel(Parcel in) {
      // All constructor arguments are strings in fixed positions, so the read order alone maps
      // each string back to its size and must match writeToParcel line for line.
      return new AutoValue_Media_Stills(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_Media_Stills[] newArray(int size) {
      return new AutoValue_Media_Stills[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Changing the order here without changing createFromParcel would not fail at runtime. It
    // would only hand, for example, the size200 URL back as size100.
    dest.writeString(size100());
    dest.writeString(size200());
    dest.writeString(size500());
    dest.writeString(size1000());
    dest.writeString(sizeOriginal());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
