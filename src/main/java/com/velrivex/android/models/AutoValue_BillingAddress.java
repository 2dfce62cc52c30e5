/*
 * Moves a billing address through a Parcel as seven optional strings, an optional Country and a
 * lookedUp flag. An int marker comes before each optional field: 0 when a value follows and 1 when
 * the field is null. createFromParcel reads the marker first and the value only after it, in
 * exactly the order writeToParcel wrote them, and the flag goes last as 1 or 0.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_BillingAddress extends $AutoValue_BillingAddress {
  public static final Parcelable.Creator<AutoValue_BillingAddress> CREATOR = new Parcelable.Creator<AutoValue_BillingAddress>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_BillingAddress createFromParcel(Parcel in) {
      // Each ternary reads its marker before it decides whether to read a value, so the argument
      // order is also the wire order. For example, address2 null and city "Leeds" are written as
      // 1, 0, "Leeds" and read back as null and then "Leeds".
      return new AutoValue_BillingAddress(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (com.velrivex.android.models.Country) in.readSerializable() : null,
          in.readInt() == 1
      );
    }

    @Override
    public AutoValue_BillingAddress[] newArray(int size) {
      return new AutoValue_BillingAddress[size];
    }
  };

  AutoValue_BillingAddress(
      String firstName,
      String lastName,
      String address1,
      String address2,
      String city,
      String district,
      String postalCode,
      com.velrivex.android.models.Country country,
      boolean lookedUp) {
    super(
        firstName,
        lastName,
        address1,
        address2,
        city,
        district,
        postalCode,
        country,
        lookedUp);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (firstName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(firstName());
    }
    if (lastName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(lastName());
    }
    if (address1() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(address1());
    }
    if (address2() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(address2());
    }
    if (city() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(city());
    }
    if (district() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(district());
    }
    if (postalCode() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(postalCode());
    }
    if (country() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(country());
    }
    // This field has no null marker because a primitive boolean cannot be null.
    dest.writeInt(lookedUp() ? 1 : 0);
    
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
