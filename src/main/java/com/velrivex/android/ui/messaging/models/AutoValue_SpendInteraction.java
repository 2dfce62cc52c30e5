/*
 * Parcel support for spend interactions: two parties, a state, a story id, the money amount, two
 * permission flags, a second Money amount, an awaiting-pickup flag and an ExchangeRate.
 * writeToParcel and CREATOR handle these twelve values in one shared order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

import java.util.Date;

final class AutoValue_SpendInteraction extends $AutoValue_SpendInteraction {

    AutoValue_SpendInteraction(
            String id,
            Date createDate,
            final Profile sender,
            final Profile recipient,
            final InteractionState state,
            final String storyId,
            final Money money,
            final boolean canCancel,
            final boolean canSendReminder,
            final Money fromAmount,
            final boolean isAwaitingPickup,
            final ExchangeRate exchangeRate) {
        super(
                id,
                createDate,
                sender,
                recipient,
                state,
                storyId,
                money,
                canCancel,
                canSendReminder,
                fromAmount,
                isAwaitingPickup,
                exchangeRate);
    }

    public static final Parcelable.Creator<AutoValue_SpendInteraction> CREATOR
            = new Parcelable.Creator<AutoValue_SpendInteraction>() {
        @Override
        public AutoValue_SpendInteraction createFromParcel(Parcel in) {
            // The flag order here differs from the request parcel: canCancel is read before
            // canSendReminder, matching the writes below. The two Money reads are money and then
            // fromAmount, and only their position tells them apart.
            return new AutoValue_SpendInteraction(
                    in.readString(),
                    (Date) in.readSerializable(),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    in.<Profile>readParcelable(Profile.class.getClassLoader()),
                    InteractionState.valueOf(in.readString()),
                    in.readString(),
                    in.<Money>readParcelable(Money.class.getClassLoader()),
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.<Money>readParcelable(Money.class.getClassLoader()),
                    in.readInt() == 1,
                    in.<ExchangeRate>readParcelable(ExchangeRate.class.getClassLoader()));
        }

        @Override
        public AutoValue_SpendInteraction[] newArray(int size) {
            return new AutoValue_SpendInteraction[size];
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
        // name() is called on state, so state must be non-null.
        dest.writeString(state().name());
        dest.writeString(storyId());
        dest.writeParcelable(money(), flags);
        // Each flag is one int, 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(canCancel() ? 1 : 0);
        dest.writeInt(canSendReminder() ? 1 : 0);
        dest.writeParcelable(fromAmount(), flags);
        // isAwaitingPickup sits between the Parcelables fromAmount and exchangeRate, so moving it
        // on only one side would misalign every read after it.
        dest.writeInt(isAwaitingPickup() ? 1 : 0);
        // The exchange rate is read back with ExchangeRate's class loader and comes back null if
        // null was written.
        dest.writeParcelable(exchangeRate(), flags);
    }
}
