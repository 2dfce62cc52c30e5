package com.velrivex.android.ui.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class ContactValueImpl extends ContactValue {

    public static final Parcelable.Creator<ContactValueImpl> CREATOR = new Parcelable.Creator<ContactValueImpl>() {
        @Override
        public ContactValueImpl createFromParcel(Parcel in) {
            return new ContactValueImpl(
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (Profile.Avatar) in.readParcelable(Profile.Avatar.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public ContactValueImpl[] newArray(int size) {
            return new ContactValueImpl[size];
        }
    };

    ContactValueImpl(String displayName, String publicId, String contactId, Profile.Avatar avatar,
                     String avatarUrl, String email, String phone) {
        super(displayName, publicId, contactId, avatar, avatarUrl, email, phone);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        writeNullable(dest, getPublicId());
        writeNullable(dest, getUserId());
        dest.writeParcelable(getAvatar(), flags);
        writeNullable(dest, getAvatarUrl());
        writeNullable(dest, getEmail());
        writeNullable(dest, getPhone());
    }

    private static void writeNullable(Parcel dest, String value) {
        if (value == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
