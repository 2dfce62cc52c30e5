/*
 * Parcels a session as four values: the strings token and customerId, then mfaVerified as int 1 or
 * 0, then the int mfaMechanism. It restores the session by reading the same four values in order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Session extends $AutoValue_Session {
    public static final Parcelable.Creator<AutoValue_Session> CREATOR =
            new Parcelable.Creator<AutoValue_Session>() {
                @Override public AutoValue_Session createFromParcel(Parcel in) {
                    // mfaVerified is restored as true only for a stored 1, and the next readInt
                    // returns mfaMechanism unchanged.
                    return new AutoValue_Session(
                            in.readString(),
                            in.readString(),
                            in.readInt() == 1,
                            in.readInt()
                    );
                }

                @Override public AutoValue_Session[] newArray(int size) {
                    return new AutoValue_Session[size];
                }
            };

    AutoValue_Session(String token, String customerId, boolean mfaVerified, int mfaMechanism) {
        super(token, customerId, mfaVerified, mfaMechanism);
    }

    /**
     * token and customerId have no null flag and rely on writeString and readString to carry a
     * null through.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token());
        dest.writeString(customerId());
        dest.writeInt(mfaVerified() ? 1 : 0);
        dest.writeInt(mfaMechanism());
    }

    @Override public int describeContents() {
        return 0;
    }
}
