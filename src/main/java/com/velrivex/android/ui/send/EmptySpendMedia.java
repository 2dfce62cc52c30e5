/*
 * Parcelable with no state: nothing goes into the parcel, and unparcelling just constructs a new
 * instance, so the written and rebuilt objects carry identical (empty) data.
 */
package com.velrivex.android.ui.send;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptySpendMedia extends SpendMediaBase {
    public static final Parcelable.Creator<EmptySpendMedia> CREATOR
            = new Parcelable.Creator<EmptySpendMedia>() {
        @Override
        public EmptySpendMedia createFromParcel(Parcel in) {
            // Reads nothing, in step with writeToParcel writing nothing.
            return new EmptySpendMedia();
        }

        @Override
        public EmptySpendMedia[] newArray(int size) {
            return new EmptySpendMedia[size];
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
