package com.velrivex.android.ui.send;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ExceedsBalanceDialog_DepositFundingSource extends ExceedsBalanceDialog.DepositFundingSource {

  public static final Parcelable.Creator<AutoValue_ExceedsBalanceDialog_DepositFundingSource> CREATOR = new Parcelable.Creator<AutoValue_ExceedsBalanceDialog_DepositFundingSource>() {
    @Override
    public AutoValue_ExceedsBalanceDialog_DepositFundingSource createFromParcel(Parcel in) {
      return new AutoValue_ExceedsBalanceDialog_DepositFundingSource();
    }

    @Override
    public AutoValue_ExceedsBalanceDialog_DepositFundingSource[] newArray(int size) {
      return new AutoValue_ExceedsBalanceDialog_DepositFundingSource[size];
    }
  };

  AutoValue_ExceedsBalanceDialog_DepositFundingSource() {
  }

  @Override
  public String toString() {
    return "DepositFundingSource{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExceedsBalanceDialog.DepositFundingSource) {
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
