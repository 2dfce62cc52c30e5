/*
 * Parcels a fiat account record of fifteen fields. Enums travel as their name strings, nested
 * models as Parcelables and booleans as 1/0 ints. The two optional strings, institutionType and
 * plaidAccountId, each sit behind a null flag. The write order in writeToParcel and the argument
 * order in createFromParcel must match field for field.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Currency;

final class AutoValue_FiatAccount extends $AutoValue_FiatAccount {
  public static final Parcelable.Creator<AutoValue_FiatAccount> CREATOR = new Parcelable.Creator<AutoValue_FiatAccount>() {
    @Override
    public AutoValue_FiatAccount createFromParcel(Parcel in) {
      // Enum slots are rebuilt with valueOf on the stored name, so a name that matches no constant
      // throws IllegalArgumentException. Nested Parcelables are read with their own class loaders
      // so their CREATORs can be found.
      return new AutoValue_FiatAccount(
          FiatAccountType.valueOf(in.readString()),
          in.readParcelable(Currency.class.getClassLoader()),
          in.readString(),
          in.readString(),
          FiatAccountState.valueOf(in.readString()),
          in.readInt(),
          in.readInt() == 1,
          in.readInt() == 1,
          in.readParcelable(FiatAccount.FiatAccountFees.class.getClassLoader()),
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readInt() == 0 ? (String) in.readString() : null,
          in.readParcelable(FiatAccountAvailability.class.getClassLoader()),
          in.readInt() == 1,
          in.readString(),
          in.readParcelable(FiatAccount.Actions.class.getClassLoader()));
    }

    @Override
    public AutoValue_FiatAccount[] newArray(int size) {
      return new AutoValue_FiatAccount[size];
    }
  };

  AutoValue_FiatAccount(
      FiatAccountType accountType,
      Currency currency,
      String description,
      String id,
      FiatAccountState state,
      int verificationAttemptsRemaining,
      boolean instantAccessApproved,
      boolean plaidAccessRevoked,
      FiatAccount.FiatAccountFees fees,
      String institutionType,
      String plaidAccountId,
      FiatAccountAvailability fundsAvailability,
      boolean isDefault,
      String nickname,
      FiatAccount.Actions actions) {
    super(accountType, currency, description, id, state, verificationAttemptsRemaining, instantAccessApproved, plaidAccessRevoked, fees, institutionType, plaidAccountId, fundsAvailability, isDefault, nickname, actions);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // name() is called directly, so accountType and state must be non-null when parceling.
    // description, id and nickname go through writeString and may be null.
    dest.writeString(accountType().name());
    dest.writeParcelable(currency(), flags);
    dest.writeString(description());
    dest.writeString(id());
    dest.writeString(state().name());
    // The attempts count is written as a raw int and restored unchanged; for example, 3 stays 3.
    dest.writeInt(verificationAttemptsRemaining());
    dest.writeInt(instantAccessApproved() ? 1 : 0);
    dest.writeInt(plaidAccessRevoked() ? 1 : 0);
    dest.writeParcelable(fees(), flags);
    // Only institutionType and plaidAccountId use the flag scheme: 1 alone for null, or 0 followed
    // by the string.
    if (institutionType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(institutionType());
    }
    if (plaidAccountId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(plaidAccountId());
    }
    dest.writeParcelable(fundsAvailability(), flags);
    dest.writeInt(isDefault() ? 1 : 0);
    dest.writeString(nickname());
    dest.writeParcelable(actions(), flags);
  }
}
