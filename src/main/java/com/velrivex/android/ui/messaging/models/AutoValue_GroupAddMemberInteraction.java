/*
 * Parcel support for group add-member interactions: writeToParcel flattens the id, create date,
 * sender and added-member list, and CREATOR rebuilds an instance by reading those values back in
 * the same order, so the two methods must change together.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;
import java.util.List;

final class AutoValue_GroupAddMemberInteraction extends $AutoValue_GroupAddMemberInteraction {

    AutoValue_GroupAddMemberInteraction(
            String id,
            Date createDate,
            final Profile sender,
            final List<Profile> addedMembers) {
        super(id, createDate, sender, addedMembers);
    }

    public static final Parcelable.Creator<AutoValue_GroupAddMemberInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_GroupAddMemberInteraction>() {
        @Override
        public AutoValue_GroupAddMemberInteraction createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly. readArrayList uses Profile's class
            // loader to rebuild each list element, and a list written as null by writeList comes
            // back as null.
            return new AutoValue_GroupAddMemberInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.<Profile>readArrayList(Profile.class.getClassLoader()));
        }

        @Override
        public AutoValue_GroupAddMemberInteraction[] newArray(int size) {
            return new AutoValue_GroupAddMemberInteraction[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeSerializable(createDate());
        dest.writeParcelable(sender(), flags);
        dest.writeList(addedMembers());
    }
}
