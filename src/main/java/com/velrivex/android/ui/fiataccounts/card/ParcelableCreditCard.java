package com.velrivex.android.ui.fiataccounts.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.CardMetadata;

import java.util.Calendar;

/*
 Parcelable implementation of the credit card form.
 */
final class ParcelableCreditCard extends CreditCardValue {
  public static final Parcelable.Creator<ParcelableCreditCard> CREATOR =
      new Parcelable.Creator<ParcelableCreditCard>() {
        public ParcelableCreditCard createFromParcel(final Parcel in) {
          return ParcelableCreditCard.readFromParcel(in);
        }

        public ParcelableCreditCard[] newArray(final int size) {
          return ParcelableCreditCard.newArray(size);
        }
      };

  ParcelableCreditCard(final String id, final String fullName, final String accountNumber, final Calendar expiry,
      final String cvv, final String countryCode, final String line1, final String city, final String postalCode,
      final CardMetadata metadata) {
    super(id, fullName, accountNumber, expiry, cvv, countryCode, line1, city, postalCode, metadata);
  }

  static ParcelableCreditCard readFromParcel(final Parcel in) {
    return new ParcelableCreditCard(
        in.readString(),
        in.readString(),
        in.readString(),
        (Calendar) in.readSerializable(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString(),
        (CardMetadata) in.readParcelable(CardMetadata.class.getClassLoader()));
  }

  static ParcelableCreditCard[] newArray(final int size) {
    return new ParcelableCreditCard[size];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(getId());
    dest.writeString(getFullName());
    dest.writeString(getAccountNumber());
    dest.writeSerializable(getExpiry());
    dest.writeString(getCvv());
    dest.writeString(getCountryCode());
    dest.writeString(getLine1());
    dest.writeString(getCity());
    dest.writeString(getPostalCode());
    dest.writeParcelable(getMetadata(), flags);
  }
}
