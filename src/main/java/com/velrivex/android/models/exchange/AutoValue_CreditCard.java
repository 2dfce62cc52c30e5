/*
 * Concrete CreditCard that can be sent in a Parcel. The nullable id and expiry are each written
 * with a leading int flag, where 0 means a value follows and 1 means null, and the required
 * strings are written directly.
 */
package com.velrivex.android.models.exchange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

final class AutoValue_CreditCard extends $AutoValue_CreditCard {

  public static final Parcelable.Creator<AutoValue_CreditCard> CREATOR = new Creator<AutoValue_CreditCard>() {
    @Override
    public AutoValue_CreditCard createFromParcel(Parcel in) {
      // Reads in the same order writeToParcel writes. The flag read before id and expiry decides
      // whether a value follows; expiry travels as a Serializable Calendar.
      return new AutoValue_CreditCard(
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? (Calendar) in.readSerializable() : null,
          in.readString()
      );
    }

    @Override
    public AutoValue_CreditCard[] newArray(int size) {
      return new AutoValue_CreditCard[size];
    }
  };

  AutoValue_CreditCard(
      String id,
      String fullName,
      String accountNumber,
      Calendar expiry,
      String cvv) {
    super(id, fullName, accountNumber, expiry, cvv);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The presence flag must be written before the value so that createFromParcel can tell null
    // apart from a stored value.
    if (id() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(id());
    }
    dest.writeString(fullName());
    dest.writeString(accountNumber());
    if (expiry() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(expiry());
    }
    dest.writeString(cvv());
  }
}
