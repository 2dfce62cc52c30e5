/*
 * Parcel support for request interactions, which carry two parties, a state, a story id, a Money
 * amount, a further profile, three permission flags and a spend recipient. writeToParcel flattens
 * these twelve values and CREATOR reads them back by position, so both methods must list them in
 * the same order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendRecipient;

import java.util.Date;

final class AutoValue_RequestInteraction extends $AutoValue_RequestInteraction {

    AutoValue_RequestInteraction(
            String id,
            Date createDate,
            final Profile sender,
            final Profile recipient,
            final InteractionState state,
            final String storyId,
            final Money money,
            final Profile otherCustomer,
            final boolean canSendReminder,
            final boolean canCancel,
            final boolean canPay,
            final SpendRecipient spendRecipient) {
        super(
                id,
                createDate,
                sender,
                recipient,
                state,
                storyId,
                money,
                otherCustomer,
                canSendReminder,
                canCancel,
                canPay,
                spendRecipient);
    }

    public static final Parcelable.Creator<AutoValue_RequestInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_RequestInteraction>() {
        @Override
        public AutoValue_RequestInteraction createFromParcel(Parcel in) {
            // Reads are purely positional. The three profile reads are, in turn, sender, recipient
            // and otherCustomer, and the three int reads are canSendReminder, canCancel and
            // canPay. Any int other than 1 reads as false.
            return new AutoValue_RequestInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    InteractionState.valueOf(in.readString()),
                    in.readString(),
                    in.<Money>readParcelable(Money.class.getClassLoader()),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.<SpendRecipient>readParcelable(SpendRecipient.class.getClassLoader()));
        }

        @Override
        public AutoValue_RequestInteraction[] newArray(int size) {
            return new AutoValue_RequestInteraction[size];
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
        // state must be non-null because name() is called on it; the reader rebuilds it with
        // InteractionState.valueOf.
        dest.writeString(state().name());
        dest.writeString(storyId());
        dest.writeParcelable(money(), flags);
        dest.writeParcelable(otherCustomer(), flags);
        // Booleans travel as ints, 1 for true and 0 for false. For example, canSendReminder true,
        // canCancel false and canPay true write 1, 0, 1, and the reader turns those back into
        // true, false, true.
        dest.writeInt(canSendReminder() ? 1 : 0);
        dest.writeInt(canCancel() ? 1 : 0);
        dest.writeInt(canPay() ? 1 : 0);
        // The spend recipient goes last and is read back with SpendRecipient's class loader.
        dest.writeParcelable(spendRecipient(), flags);
    }
}
