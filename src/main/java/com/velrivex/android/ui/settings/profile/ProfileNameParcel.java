/*
 * Parcelable form of a first and last name, written and read as two strings.
 */
package com.velrivex.android.ui.settings.profile;

import android.os.Parcel;
import android.os.Parcelable;

/*
 Parcelable implementation of the profile name.
 */
final class ProfileNameParcel extends ProfileNameValue {
  public static final Parcelable.Creator<ProfileNameParcel> CREATOR =
      new Parcelable.Creator<ProfileNameParcel>() {
        public ProfileNameParcel createFromParcel(final Parcel in) {
          return ProfileNameParcel.readFromParcel(in);
        }

        public ProfileNameParcel[] newArray(final int size) {
          return ProfileNameParcel.newArray(size);
        }
      };

  ProfileNameParcel(final String firstName, final String lastName) {
    super(firstName, lastName);
  }

  static ProfileNameParcel readFromParcel(final Parcel in) {
    // Java evaluates arguments left to right, so the first readString becomes firstName. This must
    // match the order in which writeToParcel writes them.
    return new ProfileNameParcel(in.readString(), in.readString());
  }

  static ProfileNameParcel[] newArray(final int size) {
    return new ProfileNameParcel[size];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The first name is written before the last name. Reordering here without changing
    // readFromParcel would swap the names on restore.
    dest.writeString(getFirstName());
    dest.writeString(getLastName());
  }
}
