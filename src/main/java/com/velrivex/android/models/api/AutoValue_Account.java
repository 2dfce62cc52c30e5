/*
 * Concrete Account that writes itself to an Android Parcel and is rebuilt through CREATOR, which
 * reads the fields back in exactly the order writeToParcel stores them.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;

import java.math.BigDecimal;

final class AutoValue_Account extends $AutoValue_Account {

  public static final Parcelable.Creator<AutoValue_Account> CREATOR
      = new Parcelable.Creator<AutoValue_Account>() {
    @Override
    public AutoValue_Account createFromParcel(Parcel in) {
      // The order is id, balance, currency, a presence flag, the alternate balance only when the
      // flag is 0, the alternate currency, then the owed amount. Any change here must be mirrored
      // in writeToParcel.
      return new AutoValue_Account(
          in.readLong(),
          (BigDecimal) in.readSerializable(),
          (Currency) in.readParcelable(Currency.class.getClassLoader()),
          in.readInt() == 0 ? (BigDecimal) in.readSerializable() : null,
          (Currency) in.readParcelable(Currency.class.getClassLoader()),
          (Money) in.readParcelable(Money.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_Account[] newArray(int size) {
      return new AutoValue_Account[size];
    }
  };

  AutoValue_Account(
      long id,
      BigDecimal rawBalance,
      Currency rawCurrency,
      BigDecimal rawAltBalance,
      Currency rawAltCurrency,
      Money owedAmount) {
    super(id, rawBalance, rawCurrency, rawAltBalance, rawAltCurrency, owedAmount);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id());
    dest.writeSerializable(rawBalance());
    dest.writeParcelable(rawCurrency(), flags);
    // The int flag lets a null alternate balance round-trip. A 1 means the balance is absent and
    // nothing follows, while a 0 means a serialized value follows.
    if (rawAltBalance() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(rawAltBalance());
    }
    dest.writeParcelable(rawAltCurrency(), flags);
    dest.writeParcelable(owedAmount(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
