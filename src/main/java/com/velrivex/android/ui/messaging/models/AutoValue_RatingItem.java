/*
 * Parcel support for rating items, whose only value is an id: writeToParcel writes it as one
 * string and CREATOR reads that single string back into a new instance.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RatingItem extends $AutoValue_RatingItem {

    AutoValue_RatingItem(String id) {
        super(id);
    }

    public static final Parcelable.Creator<AutoValue_RatingItem> CREATOR
            = new Parcelable.Creator<AutoValue_RatingItem>() {
        @Override
        public AutoValue_RatingItem createFromParcel(Parcel in) {
            return new AutoValue_RatingItem(
                    in.readString());
        }

        @Override
        public AutoValue_RatingItem[] newArray(int size) {
            return new AutoValue_RatingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id survives the round trip, because writeString and readString both carry null.
        dest.writeString(id());
    }
}
