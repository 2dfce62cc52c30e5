package com.velrivex.android.ui.kyc;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velrivex.android.models.Country;

/**
 * What the additional page of the KYC flow collects for countries that require it: the tax ID
 * and the nationality of the customer.
 */
public final class KycAdditionalData implements Parcelable {

  @Nullable private final String taxId;

  @Nullable private final Country nationality;

  public KycAdditionalData(@Nullable String taxId, @Nullable Country nationality) {
    this.taxId = taxId;
    this.nationality = nationality;
  }

  @Nullable public String getTaxId() {
    return taxId;
  }

  @Nullable public Country getNationality() {
    return nationality;
  }

  /**
   * Whether there is personal information beyond the birthday to confirm.
   */
  public boolean requiresPersonalInfo() {
    return !TextUtils.isEmpty(taxId) || nationality != null;
  }

  public static final Parcelable.Creator<KycAdditionalData> CREATOR =
      new Parcelable.Creator<KycAdditionalData>() {
        @Override public KycAdditionalData createFromParcel(Parcel in) {
          return new KycAdditionalData(in.readString(), (Country) in.readSerializable());
        }

        @Override public KycAdditionalData[] newArray(int size) {
          return new KycAdditionalData[size];
        }
      };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(taxId);
    dest.writeSerializable(nationality);
  }

  @Override public int describeContents() {
    return 0;
  }
}
