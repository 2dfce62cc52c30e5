/*
 * Concrete ShortCode that can be written to an Android Parcel and rebuilt from one. writeToParcel
 * writes the shortcode string and then the two parcelables, and the creator reads them back in the
 * same order. Changing one order without the other would read the wrong values.
 */
package com.velrivex.android.shortcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

final class ParcelableShortCode extends AutoValueShortCode {

  public static final Parcelable.Creator<ParcelableShortCode> CREATOR
      = new Parcelable.Creator<ParcelableShortCode>() {

    @Override
    public ParcelableShortCode createFromParcel(Parcel in) {
      // Goes through the checking constructor, so a parcel holding a null shortcode or
      // otherCustomer fails here.
      return createShortCode(in);
    }

    @Override
    public ParcelableShortCode[] newArray(int size) {
      return newShortCodeArray(size);
    }

    public ParcelableShortCode createShortCode(Parcel in) {
      // Each parcelable is read with its own class's loader so that unparceling can find the
      // concrete type.
      return new ParcelableShortCode(
          in.readString(),
          in.<Profile>readParcelable(Profile.class.getClassLoader()),
          in.<Money>readParcelable(Money.class.getClassLoader()));
    }

    public ParcelableShortCode[] newShortCodeArray(int size) {
      return new ParcelableShortCode[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getShortCode());
    dest.writeParcelable(getOtherCustomer(), flags);
    dest.writeParcelable(getPrimaryAmount(), flags);
  }

  @Override
  public int describeContents() {
    // Reports no special contents.
    return 0;
  }

  ParcelableShortCode(
      String shortCode,
      Profile otherCustomer,
      Money primaryAmount) {
    super(shortCode, otherCustomer, primaryAmount);
  }

}
