/*
 * Parcel form of PasswordForm: it writes both passwords and rebuilds the value from a parcel in
 * the same order.
 */
package com.velrivex.android.ui.login.resetpass;

import android.os.Parcel;
import android.os.Parcelable;

/** Implements Parcelable for PasswordForm. */
final class ParcelablePasswordForm extends PasswordFormValue {

  ParcelablePasswordForm(String password1, String password2) {
    super(password1, password2);
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getPassword1());
    dest.writeString(getPassword2());
  }

  public static final Parcelable.Creator<ParcelablePasswordForm> CREATOR =
      new Parcelable.Creator<ParcelablePasswordForm>() {
        @Override
        public ParcelablePasswordForm createFromParcel(Parcel in) {
          // Java evaluates arguments left to right, so the first readString becomes password1,
          // matching the write order. A null string read here throws NullPointerException in
          // PasswordFormValue.
          return new ParcelablePasswordForm(in.readString(), in.readString());
        }

        @Override
        public ParcelablePasswordForm[] newArray(int size) {
          return new ParcelablePasswordForm[size];
        }
      };
}
