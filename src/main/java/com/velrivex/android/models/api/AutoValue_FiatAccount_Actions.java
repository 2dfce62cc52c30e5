/*
 * Parcels eight capability booleans for an account, each as one int that is 1 for true and 0 for
 * false. The fields are primitives, so no null handling is needed.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FiatAccount_Actions extends $AutoValue_FiatAccount_Actions {
  public static final Parcelable.Creator<AutoValue_FiatAccount_Actions> CREATOR = new Parcelable.Creator<AutoValue_FiatAccount_Actions>() {
    @Override
    public AutoValue_FiatAccount_Actions createFromParcel(Parcel in) {
      // Arguments are read by position: the first int maps to canBalancelessSpend and the eighth
      // to canWithdraw, mirroring writeToParcel. Reordering either side would swap capabilities
      // without any error. Only the value 1 reads as true.
      return new AutoValue_FiatAccount_Actions(
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1);
    }

    @Override
    public AutoValue_FiatAccount_Actions[] newArray(int size) {
      return new AutoValue_FiatAccount_Actions[size];
    }
  };

  AutoValue_FiatAccount_Actions(
      boolean canBalancelessSpend,
      boolean canUpdateExpiry,
      boolean canRelinkCard,
      boolean canVerifyTickle,
      boolean canReconnectPlaid,
      boolean canUnlink,
      boolean canDeposit,
      boolean canWithdraw) {
    super(canBalancelessSpend, canUpdateExpiry, canRelinkCard, canVerifyTickle, canReconnectPlaid, canUnlink, canDeposit, canWithdraw);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Example: canDeposit true and all others false writes 0,0,0,0,0,0,1,0.
    dest.writeInt(canBalancelessSpend() ? 1 : 0);
    dest.writeInt(canUpdateExpiry() ? 1 : 0);
    dest.writeInt(canRelinkCard() ? 1 : 0);
    dest.writeInt(canVerifyTickle() ? 1 : 0);
    dest.writeInt(canReconnectPlaid() ? 1 : 0);
    dest.writeInt(canUnlink() ? 1 : 0);
    dest.writeInt(canDeposit() ? 1 : 0);
    dest.writeInt(canWithdraw() ? 1 : 0);
  }
}
