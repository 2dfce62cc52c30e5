/*
 * Parcel support for payment interactions between a sender and a recipient, with an
 * InteractionState and a Money amount; writeToParcel and CREATOR must handle the six values in the
 * same order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

import java.util.Date;

final class AutoValue_PaymentInteraction extends $AutoValue_PaymentInteraction {

    AutoValue_PaymentInteraction(
            String id,
            Date createDate,
            final Profile sender,
            final Profile recipient,
            final InteractionState state,
            final Money primaryAmount) {
        super(id, createDate, sender, recipient, state, primaryAmount);
    }

    public static final Parcelable.Creator<AutoValue_PaymentInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_PaymentInteraction>() {
        @Override
        public AutoValue_PaymentInteraction createFromParcel(Parcel in) {
            // The two Profile reads are mapped by position: the first is the sender and the second
            // is the recipient, so swapping the writes would swap the parties without any error.
            // The state is rebuilt with InteractionState.valueOf from the written constant name.
            return new AutoValue_PaymentInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    InteractionState.valueOf(in.readString()),
                    in.<Money>readParcelable(Money.class.getClassLoader()));
        }

        @Override
        public AutoValue_PaymentInteraction[] newArray(int size) {
            return new AutoValue_PaymentInteraction[size];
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
        dest.writeParcelable(recipient(), flags);
        // The state travels as its enum name. state must be non-null here because name() is called
        // on it.
        dest.writeString(state().name());
        dest.writeParcelable(primaryAmount(), flags);
    }
}
