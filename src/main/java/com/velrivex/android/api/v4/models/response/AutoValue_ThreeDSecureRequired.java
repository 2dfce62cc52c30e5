/*
 * Makes ThreeDSecureRequired Parcelable. writeToParcel writes three URL strings and then
 * holdAmount as a nested Parcelable, and CREATOR reads them back in that same order to rebuild the
 * value.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

final class AutoValue_ThreeDSecureRequired extends $AutoValue_ThreeDSecureRequired {
  public static final Parcelable.Creator<AutoValue_ThreeDSecureRequired> CREATOR =
      new Parcelable.Creator<AutoValue_ThreeDSecureRequired>() {
        @Override
        public AutoValue_ThreeDSecureRequired createFromParcel(Parcel in) {
          // Reads must follow the write order: redirectUrl, successUrl, failureUrl, then
          // holdAmount. Money's class loader is passed so the nested Parcelable can be recreated.
          return new AutoValue_ThreeDSecureRequired(
              in.readString(),
          in.readString(),
          in.readString(),
          in.<com.velrivex.android.models.Money>readParcelable(Money.class.getClassLoader()));
        }

        @Override
        public AutoValue_ThreeDSecureRequired[] newArray(int size) {
          return new AutoValue_ThreeDSecureRequired[size];
        }
      };

  AutoValue_ThreeDSecureRequired(
      String redirectUrl,
      String successUrl,
      String failureUrl,
      Money holdAmount) {
    super(redirectUrl, successUrl, failureUrl, holdAmount);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(redirectUrl());
    dest.writeString(successUrl());
    dest.writeString(failureUrl());
    // The flags received here are passed on to Money's own parcel writing.
    dest.writeParcelable(holdAmount(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
