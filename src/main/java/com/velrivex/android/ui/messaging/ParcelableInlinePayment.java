/*
 * Parcelable form of InlinePayment that writes the id, sender and money and reads them back in
 * that same order.
 */
package com.velrivex.android.ui.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

final class ParcelableInlinePayment extends InlinePayment {

    public static final Parcelable.Creator<ParcelableInlinePayment> CREATOR = new Parcelable.Creator<ParcelableInlinePayment>() {
        @Override
        public ParcelableInlinePayment createFromParcel(Parcel in) {
            // The read order must match writeToParcel. If the profile or money reads back as null,
            // the InlinePayment constructor throws NullPointerException.
            return new ParcelableInlinePayment(in.readString(), (Profile) in.readParcelable(Profile.class.getClassLoader()), (Money) in.readParcelable(Money.class.getClassLoader()));
        }

        @Override
        public ParcelableInlinePayment[] newArray(int size) {
            return new ParcelableInlinePayment[size];
        }
    };

    ParcelableInlinePayment(String storyId, Profile sender, Money money) {
        super(storyId, sender, money);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getId());
        // The incoming flags are passed through to the nested Parcelables.
        dest.writeParcelable(this.getProfile(), flags);
        dest.writeParcelable(this.getMoney(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
