/*
 * Adds Parcel support to GiphySpendMedia: writeToParcel writes the item, the local Uri and the
 * remote Uri in that order, and the CREATOR reads them back in the same order to rebuild the
 * object.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.giphy.models.response.GiphyItem;

final class ParcelableGiphySpendMedia extends GiphySpendMedia {
    ParcelableGiphySpendMedia(GiphyItem giphyItem, Uri local, Uri remote) {
        super(giphyItem, local, remote);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel; a null remote is written as a null parcelable
        // and reads back as null.
        dest.writeParcelable(getGiphyItem(), flags);
        dest.writeParcelable(getLocal(), flags);
        dest.writeParcelable(getRemote(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelableGiphySpendMedia> CREATOR
            = new Parcelable.Creator<ParcelableGiphySpendMedia>() {
        @Override
        public ParcelableGiphySpendMedia[] newArray(int size) {
            return new ParcelableGiphySpendMedia[size];
        }

        @Override
        public ParcelableGiphySpendMedia createFromParcel(Parcel in) {
            // Blindly read in the items written in the order given.
            GiphyItem giphyItem = in.readParcelable(GiphyItem.class.getClassLoader());
            Uri local = in.readParcelable(Uri.class.getClassLoader());
            Uri remote = in.readParcelable(Uri.class.getClassLoader());

            // The superclass constructor checks the values again, so a parcel that yields a null
            // item or local Uri throws NullPointerException.
            return new ParcelableGiphySpendMedia(giphyItem, local, remote);
        }
    };
}
