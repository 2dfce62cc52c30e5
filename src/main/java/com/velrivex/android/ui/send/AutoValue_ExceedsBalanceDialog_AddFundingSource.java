package com.velrivex.android.ui.send;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ExceedsBalanceDialog_AddFundingSource extends ExceedsBalanceDialog.AddFundingSource {

  public static final Parcelable.Creator<AutoValue_ExceedsBalanceDialog_AddFundingSource> CREATOR = new Parcelable.Creator<AutoValue_ExceedsBalanceDialog_AddFundingSource>() {
    @Override
    public AutoValue_ExceedsBalanceDialog_AddFundingSource createFromParcel(Parcel in) {
      return new AutoValue_ExceedsBalanceDialog_AddFundingSource();
    }

    @Override
    public AutoValue_ExceedsBalanceDialog_AddFundingSource[] newArray(int size) {
      return new AutoValue_ExceedsBalanceDialog_AddFundingSource[size];
    }
  };

  AutoValue_ExceedsBalanceDialog_AddFundingSource() {
  }

  @Override
  public String toString() {
    return "AddFundingSource{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExceedsBalanceDialog.AddFundingSource) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    return h;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
