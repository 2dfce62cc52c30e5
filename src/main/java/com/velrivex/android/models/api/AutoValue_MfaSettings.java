/*
 * Parcels a single nested MfaSettings.MfaSetting named min as a Parcelable.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MfaSettings extends $AutoValue_MfaSettings {
  public static final Parcelable.Creator<AutoValue_MfaSettings> CREATOR = new Parcelable.Creator<AutoValue_MfaSettings>() {
    @Override
    public AutoValue_MfaSettings createFromParcel(Parcel in) {
      // Reads min with MfaSetting's class loader so its CREATOR can be found. A null written by
      // writeParcelable comes back as null.
      return new AutoValue_MfaSettings(
          in.readParcelable(MfaSettings.MfaSetting.class.getClassLoader()));
    }

    @Override
    public AutoValue_MfaSettings[] newArray(int size) {
      return new AutoValue_MfaSettings[size];
    }
  };

  AutoValue_MfaSettings(
      MfaSettings.MfaSetting min) {
    super(min);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The caller's flags are passed on to the nested write.
    dest.writeParcelable(min(), flags);
  }
}
