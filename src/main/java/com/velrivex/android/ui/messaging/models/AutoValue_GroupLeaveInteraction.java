/*
 * Parcel support for group leave interactions, which carry only an id, a create date and a sender;
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

final class AutoValue_GroupLeaveInteraction extends $AutoValue_GroupLeaveInteraction {

    AutoValue_GroupLeaveInteraction(
            String id,
            Date createDate,
            final Profile sender) {
        super(id, createDate, sender);
    }

    public static final Parcelable.Creator<AutoValue_GroupLeaveInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_GroupLeaveInteraction>() {
        @Override
        public AutoValue_GroupLeaveInteraction createFromParcel(Parcel in) {
            // Each read takes the next value writeToParcel wrote: the string id, then the
            // serialized Date, then the Profile, restored with Profile's class loader. A null date
            // or sender reads back as null.
            return new AutoValue_GroupLeaveInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()));
        }

        @Override
        public AutoValue_GroupLeaveInteraction[] newArray(int size) {
            return new AutoValue_GroupLeaveInteraction[size];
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
    }
}
