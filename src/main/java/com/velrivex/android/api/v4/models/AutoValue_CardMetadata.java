/*
 * Adds Android Parcel support to CardMetadata: writeToParcel writes issuerCountry, the nested
 * Requirements parcelable and the account type's constant name, and CREATOR reads them back in
 * that same order.
 */
package com.velrivex.android.api.v4.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.api.FiatAccountType;

final class AutoValue_CardMetadata extends $AutoValue_CardMetadata {

  public static final Parcelable.Creator<AutoValue_CardMetadata> CREATOR
      = new Parcelable.Creator<AutoValue_CardMetadata>() {
    @Override
    public AutoValue_CardMetadata createFromParcel(Parcel in) {
      return new AutoValue_CardMetadata(
          in.readString(), 
          in.<Requirements>readParcelable(Requirements.class.getClassLoader()), 
          FiatAccountType.valueOf(in.readString()));
    }

    @Override
    public AutoValue_CardMetadata[] newArray(int size) {
      return new AutoValue_CardMetadata[size];
    }
  };

  AutoValue_CardMetadata(
      String issuerCountry,
      CardMetadata.Requirements requirements,
      FiatAccountType accountType) {
    super(issuerCountry, requirements, accountType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(issuerCountry());
    dest.writeParcelable(requirements(), flags);
    dest.writeString(accountType().name());
  }

  @Override
  public int describeContents() {
    // Zero: no contents need special marshalling such as file descriptors.
    return 0;
  }
}
