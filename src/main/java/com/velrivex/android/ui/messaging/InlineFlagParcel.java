/*
 * Parcels a TextInputValue that carries only a boolean, stored as one int.
 */
package com.velrivex.android.ui.messaging;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable {@link TextInputValue} holding a single flag.
 */
final class InlineFlagParcel extends TextInputValue {

    public static final Parcelable.Creator<InlineFlagParcel> CREATOR = new Parcelable.Creator<InlineFlagParcel>() {
        @Override
        public InlineFlagParcel createFromParcel(Parcel in) {
            // Only 1 reads back as true and any other int gives false, which matches writeToParcel
            // writing 1 or 0.
            return new InlineFlagParcel(in.readInt() == 1);
        }

        @Override
        public InlineFlagParcel[] newArray(int size) {
            return new InlineFlagParcel[size];
        }
    };

    InlineFlagParcel(boolean value) {
        super(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isEnabled() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
