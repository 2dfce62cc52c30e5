/*
 * Parcel support for group rename interactions: the id, create date, sender and new name go out in
 * writeToParcel and come back through CREATOR in the same order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

final class AutoValue_GroupRenameInteraction extends $AutoValue_GroupRenameInteraction {

    AutoValue_GroupRenameInteraction(String id, Date createDate, final Profile sender, final String name) {
        super(id, createDate, sender, name);
    }

    public static final Parcelable.Creator<AutoValue_GroupRenameInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_GroupRenameInteraction>() {
        @Override
        public AutoValue_GroupRenameInteraction createFromParcel(Parcel in) {
            // The last argument reads a presence marker first: 0 means a name string follows, and
            // any other value yields null without reading a string.
            return new AutoValue_GroupRenameInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_GroupRenameInteraction[] newArray(int size) {
            return new AutoValue_GroupRenameInteraction[size];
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
        // A marker int goes before the name so that null survives the round trip: a null name
        // writes just 1, while the name "Team" writes 0 and then "Team".
        if (name() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(name());
        }
    }
}
