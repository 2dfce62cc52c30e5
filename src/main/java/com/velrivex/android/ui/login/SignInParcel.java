/*
 * Parcelable form of the sign-in pair. writeToParcel writes the email and then the password, and
 * CREATOR reads the two strings back in that same order, so the two must change together.
 */
package com.velrivex.android.ui.login;

import android.os.Parcel;
import android.os.Parcelable;

final class SignInParcel extends SignInParams {

    SignInParcel(String email, String password) {
        super(email, password);
    }

    public static final Parcelable.Creator<SignInParcel> CREATOR
            = new Parcelable.Creator<SignInParcel>() {
        @Override
        public SignInParcel createFromParcel(Parcel in) {
            return new SignInParcel(
                    in.readString(), in.readString());
        }

        @Override
        public SignInParcel[] newArray(int size) {
            return new SignInParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email());
        dest.writeString(password());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }
}
