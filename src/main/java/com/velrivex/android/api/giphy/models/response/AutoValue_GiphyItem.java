/*
 * Makes GiphyItem values Parcelable. writeToParcel writes type, id, url, rating, images,
 * loadAnimated and downsampled in one fixed order, and CREATOR reads them back in the same order,
 * with the two flags carried as ints.
 */
package com.velrivex.android.api.giphy.models.response;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_GiphyItem extends $AutoValue_GiphyItem
{
    public static final Parcelable.Creator<AutoValue_GiphyItem> CREATOR = new Parcelable.Creator<AutoValue_GiphyItem>()
    {
        public AutoValue_GiphyItem createFromParcel(Parcel in)
        {
            // The reads must mirror writeToParcel field for field. Any flag value other than 1
            // reads back as false.
            return new AutoValue_GiphyItem(in.readString(), in.readString(), in.readString(), in.readString(), (GiphyItem.Images)in.readParcelable(GiphyItem.Images.class.getClassLoader()), in.readInt() == 1, in.readInt() == 1);
        }

        public AutoValue_GiphyItem[] newArray(int size)
        {
            return new AutoValue_GiphyItem[size];
        }
    };

    AutoValue_GiphyItem(String type, String id, String url, String rating, GiphyItem.Images images, Boolean loadAnimated, boolean downsampled)
    {
        super(type, id, url, rating, images, loadAnimated, downsampled);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(type());
        dest.writeString(id());
        dest.writeString(url());
        dest.writeString(rating());
        dest.writeParcelable(images(), flags);
        // loadAnimated is unboxed here, so it must be non-null when the item is written to a
        // parcel.
        dest.writeInt(loadAnimated().booleanValue() ? 1 : 0);
        dest.writeInt(downsampled() ? 1 : 0);
    }
}
