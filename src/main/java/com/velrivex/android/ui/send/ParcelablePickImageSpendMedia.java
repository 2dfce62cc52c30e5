/*
 * Parcel support for PickImageSpendMedia: the two Uris are written local first, remote second, and
 * the CREATOR rebuilds the object by reading them in that same sequence.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class ParcelablePickImageSpendMedia extends PickImageSpendMedia {
    ParcelablePickImageSpendMedia(Uri local, Uri remote) {
        super(local, remote);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in createFromParcel; a null remote round-trips
        // as null.
        dest.writeParcelable(getLocal(), flags);
        dest.writeParcelable(getRemote(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelablePickImageSpendMedia> CREATOR
            = new Parcelable.Creator<ParcelablePickImageSpendMedia>() {
        @Override
        public ParcelablePickImageSpendMedia[] newArray(int size) {
            return new ParcelablePickImageSpendMedia[size];
        }

        @Override
        public ParcelablePickImageSpendMedia createFromParcel(Parcel in) {
            // Blindly read in the items written in the order given.
            Uri local = in.readParcelable(Uri.class.getClassLoader());
            Uri remote = in.readParcelable(Uri.class.getClassLoader());

            // The superclass constructor runs its null check again, so an unparcelled null local
            // Uri throws NullPointerException.
            return new ParcelablePickImageSpendMedia(local, remote);
        }
    };
}
