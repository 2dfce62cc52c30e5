package com.velrivex.android.ui.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.api.ReferralEnrollment;

final class AutoValue_ReferralStoryItem extends $AutoValue_ReferralStoryItem {

    AutoValue_ReferralStoryItem(
            String id,
            ReferralEnrollment getReferralEnrollment) {
        super(id, getReferralEnrollment);
    }

    public static final Parcelable.Creator<AutoValue_ReferralStoryItem> CREATOR
            = new Parcelable.Creator<AutoValue_ReferralStoryItem>() {
        @Override
        public AutoValue_ReferralStoryItem createFromParcel(Parcel in) {
            return new AutoValue_ReferralStoryItem(
                    in.readString(),
                    in.<ReferralEnrollment>readParcelable(ReferralEnrollment.class.getClassLoader()));
        }

        @Override
        public AutoValue_ReferralStoryItem[] newArray(int size) {
            return new AutoValue_ReferralStoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeParcelable(getReferralEnrollment(), flags);
    }
}
