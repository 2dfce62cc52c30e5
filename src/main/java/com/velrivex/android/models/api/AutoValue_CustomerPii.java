/*
 * Makes a customer record of ten optional text fields passable through an Android Parcel.
 * writeToParcel emits, for each field in declared order, an int flag of 1 for null, or 0 followed
 * by the string. CREATOR reads the same pairs back in the same order and rebuilds the object
 * through the constructor.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CustomerPii extends $AutoValue_CustomerPii {
  public static final Parcelable.Creator<AutoValue_CustomerPii> CREATOR = new Parcelable.Creator<AutoValue_CustomerPii>() {
    @Override
    public AutoValue_CustomerPii createFromParcel(Parcel in) {
      // Each argument consumes one flag int and, only when the flag is 0, one string. The ten
      // reads must stay in the exact order writeToParcel writes them, or every later field shifts
      // into the wrong slot.
      return new AutoValue_CustomerPii(
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null);
    }

    @Override
    public AutoValue_CustomerPii[] newArray(int size) {
      return new AutoValue_CustomerPii[size];
    }
  };

  AutoValue_CustomerPii(
      String address1,
      String address2,
      String city,
      String district,
      String postalCode,
      String ssn4,
      String dob,
      String phone,
      String taxId,
      String nationality) {
    super(address1, address2, city, district, postalCode, ssn4, dob, phone, taxId, nationality);
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the fields holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Example: address1 null and address2 "Apt 4" write 1, then 0 and "Apt 4". The reader sees 1
    // and yields null without reading a string, then sees 0 and reads "Apt 4".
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
    if (ssn4() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(ssn4());
    }
    if (dob() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(dob());
    }
    if (phone() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(phone());
    }
    if (taxId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(taxId());
    }
    // The last field uses the same flag scheme. A new field needs a matching flag-and-string pair
    // here and a matching argument at the same position in createFromParcel.
    if (nationality() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(nationality());
    }
  }
}
