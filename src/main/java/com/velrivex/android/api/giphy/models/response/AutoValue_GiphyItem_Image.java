/*
 * Parcels a GiphyItem.Image as its url, width and height followed by an optional size, and CREATOR
 * rebuilds it in the same order.
 */
package com.velrivex.android.api.giphy.models.response;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_GiphyItem_Image extends $AutoValue_GiphyItem_Image
{
    public static final Parcelable.Creator<AutoValue_GiphyItem_Image> CREATOR = new Parcelable.Creator<AutoValue_GiphyItem_Image>()
    {
        public AutoValue_GiphyItem_Image createFromParcel(Parcel in)
        {
            // The marker is read first, and only a 0 consumes a further int. A size of 2048
            // therefore travels as 0 then 2048, while a missing size is a lone 1.
            return new AutoValue_GiphyItem_Image(in.readString(), in.readInt(), in.readInt(), in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null);
        }

        public AutoValue_GiphyItem_Image[] newArray(int size)
        {
            return new AutoValue_GiphyItem_Image[size];
        }
    };

    AutoValue_GiphyItem_Image(String url, Integer width, Integer height, Integer size)
    {
        super(url, width, height, size);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(url());
        // width and height are unboxed, so both must be non-null when writing, while size may be
        // null.
        dest.writeInt(width().intValue());
        dest.writeInt(height().intValue());
        // 1 marks a missing size, 0 is followed by the size
        if (size() == null)
        {
            dest.writeInt(1);
            return;
        }
        dest.writeInt(0);
        dest.writeInt(size().intValue());
    }
}
