/*
 * Parcels an exchange rate as two Money values, base then rate, and createFromParcel reads them
 * back in that order. Swapping either side would silently swap the two amounts.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

final class AutoValue_Quote_ExchangeRate extends $AutoValue_Quote_ExchangeRate {
    /**
     * Each Money is read with Money's class loader so that the nested Parcelable class can be
     * resolved.
     */
    public static final Parcelable.Creator<AutoValue_Quote_ExchangeRate> CREATOR =
            new Parcelable.Creator<AutoValue_Quote_ExchangeRate>() {
                @Override public AutoValue_Quote_ExchangeRate createFromParcel(Parcel in) {
                    return new AutoValue_Quote_ExchangeRate(
                            (Money) in.readParcelable(Money.class.getClassLoader()),
                            (Money) in.readParcelable(Money.class.getClassLoader())
                    );
                }

                @Override public AutoValue_Quote_ExchangeRate[] newArray(int size) {
                    return new AutoValue_Quote_ExchangeRate[size];
                }
            };

    AutoValue_Quote_ExchangeRate(
            Money base,
            Money rate
    ) {
        super(
                base,
                rate
        );
    }

    /**
     * This order must match the constructor arguments in createFromParcel: base first, rate
     * second.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(base(), flags);
        dest.writeParcelable(rate(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
