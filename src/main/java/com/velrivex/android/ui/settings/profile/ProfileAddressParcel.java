package com.velrivex.android.ui.settings.profile;

import android.os.Parcel;
import android.os.Parcelable;

/*
 Parcelable implementation of the profile address.
 */
final class ProfileAddressParcel extends ProfileAddressValue {
  public static final Parcelable.Creator<ProfileAddressParcel> CREATOR =
      new Parcelable.Creator<ProfileAddressParcel>() {
        public ProfileAddressParcel createFromParcel(final Parcel in) {
          return ProfileAddressParcel.readFromParcel(in);
        }

        public ProfileAddressParcel[] newArray(final int size) {
          return ProfileAddressParcel.newArray(size);
        }
      };

  ProfileAddressParcel(final String line1, final String city, final String postalCode, final String country) {
    super(line1, city, postalCode, country);
  }

  static ProfileAddressParcel readFromParcel(final Parcel in) {
    return new ProfileAddressParcel(in.readString(), in.readString(), in.readString(), in.readString());
  }

  static ProfileAddressParcel[] newArray(final int size) {
    return new ProfileAddressParcel[size];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(getLine1());
    dest.writeString(getCity());
    dest.writeString(getPostalCode());
    dest.writeString(getCountry());
  }
}
