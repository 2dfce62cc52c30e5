/*
 * Parcels Requirements as a single string, the billing constant's name(), and restores it with
 * valueOf, so the written and read forms must stay the same Java constant names.
 */
package com.velrivex.android.api.v4.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CardMetadata_Requirements extends $AutoValue_CardMetadata_Requirements {

  public static final Parcelable.Creator<AutoValue_CardMetadata_Requirements> CREATOR
      = new Parcelable.Creator<AutoValue_CardMetadata_Requirements>() {
    @Override
    public AutoValue_CardMetadata_Requirements createFromParcel(Parcel in) {
      return new AutoValue_CardMetadata_Requirements(
          CardMetadata.BillingRequirements.valueOf(in.readString()));
    }

    @Override
    public AutoValue_CardMetadata_Requirements[] newArray(int size) {
      return new AutoValue_CardMetadata_Requirements[size];
    }
  };

  AutoValue_CardMetadata_Requirements(
      CardMetadata.BillingRequirements billing) {
    super(billing);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(billing().name());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
