/*
 * Parcel support for image interactions holding an id, a create date, a sender and a list of
 * Media; writeToParcel and CREATOR walk these four values in one fixed order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;
import java.util.List;

final class AutoValue_ImageInteraction extends $AutoValue_ImageInteraction {

    AutoValue_ImageInteraction(
            String id,
            Date createDate,
            final Profile sender,
            final List<Media> mediaList) {
        super(id, createDate, sender, mediaList);
    }

    public static final Parcelable.Creator<AutoValue_ImageInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_ImageInteraction>() {
        @Override
        public AutoValue_ImageInteraction createFromParcel(Parcel in) {
            // The media list is rebuilt with readArrayList using Media's class loader, so the
            // Media elements can be resolved when they are read back; a list written as null comes
            // back as null.
            return new AutoValue_ImageInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.<Media>readArrayList(Media.class.getClassLoader()));
        }

        @Override
        public AutoValue_ImageInteraction[] newArray(int size) {
            return new AutoValue_ImageInteraction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeSerializable(createDate());
        dest.writeParcelable(sender(), flags);
        // writeList records the element count before the elements, and readArrayList uses that
        // count to read them back.
        dest.writeList(mediaList());
    }
}
