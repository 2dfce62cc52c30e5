/*
 * Carries a quote's thirteen values across an Android Parcel. The constructor hands them to the
 * superclass, writeToParcel flattens them in a fixed order, and CREATOR rebuilds an instance by
 * reading them back in that same order. The nullable id, exchangeRate and purpose each get a
 * leading int flag, so the reader knows whether a value follows; the other fields are written
 * directly. Any change to field order, type or null handling must be made in both writeToParcel
 * and createFromParcel, or every later read shifts onto the wrong data.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Currency;

import java.util.Date;

final class AutoValue_Quote extends $AutoValue_Quote {
    /**
     * Android looks up this static CREATOR field to turn a parcel back into this type.
     */
    public static final Parcelable.Creator<AutoValue_Quote> CREATOR =
            new Parcelable.Creator<AutoValue_Quote>() {
                @Override public AutoValue_Quote createFromParcel(Parcel in) {
                    // Arguments are evaluated left to right, so each read consumes the parcel in
                    // exactly the order writeToParcel produced. A flag of 0 means a string
                    // follows; any other flag yields null and reads nothing more.
                    return new AutoValue_Quote(
                            (in.readInt() == 0) ? in.readString() : null,
                            (Currency) in.readParcelable(Currency.class.getClassLoader()),
                            (Currency) in.readParcelable(Currency.class.getClassLoader()),
                            in.readLong(),
                            (in.readInt() == 0) ? (com.velrivex.android.models.api.Quote.ExchangeRate) in.readSerializable() : null,
                            in.readLong(),
                            in.readLong(),
                            (Currency) in.readParcelable(Currency.class.getClassLoader()),
                            in.readLong(),
                            (Currency) in.readParcelable(Currency.class.getClassLoader()),
                            in.readInt(),
                            (Date) in.readSerializable(),
                            (in.readInt() == 0) ? in.readString() : null
                    );
                }

                @Override public AutoValue_Quote[] newArray(int size) {
                    return new AutoValue_Quote[size];
                }
            };

    AutoValue_Quote(
            String id,
            Currency fromCurrency,
            Currency toCurrency,
            long rate,
            com.velrivex.android.models.api.Quote.ExchangeRate exchangeRate,
            long timestamp,
            long amountSubunits,
            Currency amountCurrency,
            long determinedAmountSubunits,
            Currency determinedAmountCurrency,
            int ttl,
            Date createdAt,
            String purpose
    ) {
        super(
                id,
                fromCurrency,
                toCurrency,
                rate,
                exchangeRate,
                timestamp,
                amountSubunits,
                amountCurrency,
                determinedAmountSubunits,
                determinedAmountCurrency,
                ttl,
                createdAt,
                purpose
        );
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Flag 1 marks a null id and writes no string. For an id of "q1" the parcel holds 0 then
        // "q1", and the reader, seeing 0, reads the string back.
        if (id() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(id());
        }
        dest.writeParcelable(fromCurrency(), flags);
        dest.writeParcelable(toCurrency(), flags);
        dest.writeLong(rate());
        // exchangeRate travels as a Serializable rather than through its own parcel methods, and
        // is preceded by the same null flag.
        if (exchangeRate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(exchangeRate());
        }
        dest.writeLong(timestamp());
        dest.writeLong(amountSubunits());
        dest.writeParcelable(amountCurrency(), flags);
        dest.writeLong(determinedAmountSubunits());
        dest.writeParcelable(determinedAmountCurrency(), flags);
        dest.writeInt(ttl());
        // createdAt has no flag and is written directly as a Serializable.
        dest.writeSerializable(createdAt());
        if (purpose() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(purpose());
        }
    }

    /**
     * Zero declares that the flattened form contains no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }
}
