/*
 * Parcelable marker with no fields: writeToParcel writes nothing and the CREATOR reads nothing, so
 * every parcel round trip yields a fresh, equivalent empty instance.
 */
package com.velrivex.android.ui.send;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptyMediaOption extends SpendMediaBase {
    public static final Parcelable.Creator<EmptyMediaOption> CREATOR
            = new Parcelable.Creator<EmptyMediaOption>() {
        @Override
        public EmptyMediaOption createFromParcel(Parcel in) {
            // Nothing is read from the parcel, which matches the empty writeToParcel.
            return new EmptyMediaOption();
        }

        @Override
        public EmptyMediaOption[] newArray(int size) {
            return new EmptyMediaOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No state to write.
    }
}
