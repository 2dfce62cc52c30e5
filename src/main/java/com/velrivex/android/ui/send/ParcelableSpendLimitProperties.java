/*
 * Parcelable form of SpendLimitProperties: writeToParcel stores the funding source then the
 * currency, and the CREATOR reads them in that order into a new instance.
 */
package com.velrivex.android.ui.send;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.SpendFundingSource;

final class ParcelableSpendLimitProperties extends SpendLimitProperties {
    ParcelableSpendLimitProperties(SpendFundingSource fundingSource, Currency currency) {
        super(fundingSource, currency);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are non-null because the superclass constructor enforces it, so neither is
        // written as a null parcelable.
        dest.writeParcelable(fundingSource(), flags);
        dest.writeParcelable(currency(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelableSpendLimitProperties> CREATOR
            = new Parcelable.Creator<ParcelableSpendLimitProperties>() {
        @Override
        public ParcelableSpendLimitProperties[] newArray(int size) {
            return new ParcelableSpendLimitProperties[size];
        }

        // Java evaluates the arguments left to right, so the funding source is read before the
        // currency; a null read for either makes the constructor throw NullPointerException.
        @Override
        public ParcelableSpendLimitProperties createFromParcel(Parcel in) {
            // Blindly read in the items written in the order given.
            return new ParcelableSpendLimitProperties(
                    in.readParcelable(SpendFundingSource.class.getClassLoader()),
                    in.readParcelable(Currency.class.getClassLoader()));
        }
    };
}
