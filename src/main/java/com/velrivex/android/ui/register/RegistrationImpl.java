package com.velrivex.android.ui.register;

import android.os.Parcel;
import android.os.Parcelable;

final class RegistrationImpl extends RegistrationValue {

  RegistrationImpl(String firstName, String lastName, String email, String password,
      String referralCode, String countryCode) {
    super(firstName, lastName, email, password, referralCode, countryCode);
  }

  public static final Parcelable.Creator<RegistrationImpl> CREATOR =
      new Parcelable.Creator<RegistrationImpl>() {
        @Override public RegistrationImpl createFromParcel(Parcel in) {
          return new RegistrationImpl(in.readString(), in.readString(), in.readString(),
              in.readString(), in.readString(), in.readString());
        }

        @Override public RegistrationImpl[] newArray(int size) {
          return new RegistrationImpl[size];
        }
      };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstName());
    dest.writeString(lastName());
    dest.writeString(email());
    dest.writeString(password());
    dest.writeString(referralCode());
    dest.writeString(countryCode());
  }

  @Override public int describeContents() {
    return 0;
  }
}
