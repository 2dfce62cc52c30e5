/*
 * Parcel support for plain message interactions: the id, create date, sender and message text are
 * written by writeToParcel and read back by CREATOR in that same order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

final class AutoValue_MessageInteraction extends $AutoValue_MessageInteraction {

    AutoValue_MessageInteraction(String id, Date createDate, final Profile sender, final String message) {
        super(id, createDate, sender, message);
    }

    public static final Parcelable.Creator<AutoValue_MessageInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_MessageInteraction>() {
        @Override
        public AutoValue_MessageInteraction createFromParcel(Parcel in) {
            // The message is read directly with readString. No presence marker is needed, because
            // writeString can carry null and readString returns it.
            return new AutoValue_MessageInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.readString());
        }

        @Override
        public AutoValue_MessageInteraction[] newArray(int size) {
            return new AutoValue_MessageInteraction[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeSerializable(createDate());
        dest.writeParcelable(sender(), flags);
        dest.writeString(message());
    }
}
