/*
 * Parcels a spend recipient (a `to` string, a display name and an optional avatar).
 * `writeToParcel` and `CREATOR.createFromParcel` must handle the fields in the same order: `to`,
 * display name, an int flag, then the serialized avatar only when the flag is 0.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class AutoValue_SpendRecipient extends $AutoValue_SpendRecipient {

    public static final Parcelable.Creator<AutoValue_SpendRecipient> CREATOR = new Parcelable.Creator<AutoValue_SpendRecipient>() {
        @Override
        public AutoValue_SpendRecipient createFromParcel(Parcel in) {
            // Reads mirror `writeToParcel` step by step. A flag of 0 means a serialized avatar
            // follows; any other value yields a null avatar without reading further.
            return new AutoValue_SpendRecipient(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? (Profile.Avatar) in.readSerializable() : null);
        }

        @Override
        public AutoValue_SpendRecipient[] newArray(int size) {
            return new AutoValue_SpendRecipient[size];
        }
    };

    AutoValue_SpendRecipient(
            final String to,
            final String displayName,
            final Profile.Avatar avatar) {
        super(to, displayName, avatar);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.to());
        dest.writeString(this.displayName());
        // The flag lets a null avatar round-trip without calling `writeSerializable` on it.
        if (this.avatar() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(this.avatar());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
