/*
 * Parcels a spend: state and type enums, a recipient list, two edit flags, an amount and a memo.
 * It also carries an optional quote, media, a funding source, an optional request id, a short code
 * and an optional conversation id. writeToParcel emits them in one fixed sequence, and
 * createFromParcel reads them back in that same sequence straight into the constructor's
 * positional arguments. A new field must therefore go at the same position in both.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.api.Quote;
import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.ui.send.SpendMedia;

import java.util.List;

final class AutoValue_Spend extends $AutoValue_Spend {
  public static final Parcelable.Creator<AutoValue_Spend> CREATOR = new Parcelable.Creator<AutoValue_Spend>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_Spend createFromParcel(Parcel in) {
      // The enums travel as their name strings and come back through valueOf, which throws
      // IllegalArgumentException if a name no longer matches a constant. Quote travels as a
      // Serializable; the other objects are parcelables, each read with its own class's loader.
      return new AutoValue_Spend(
          com.velrivex.android.models.Spend.TransactionState.valueOf(in.readString()),
          com.velrivex.android.models.Spend.TransactionType.valueOf(in.readString()),
          in.readArrayList(com.velrivex.android.models.SpendRecipient.class.getClassLoader()),
          in.readInt() == 1,
          (com.velrivex.android.models.Money) in.readParcelable(com.velrivex.android.models.Money.class.getClassLoader()),
          in.readInt() == 1,
          in.readString(),
          in.readInt() == 0 ? (com.velrivex.android.models.api.Quote) in.readSerializable() : null,
          (com.velrivex.android.ui.send.SpendMedia) in.readParcelable(com.velrivex.android.ui.send.SpendMedia.class.getClassLoader()),
          (com.velrivex.android.models.SpendFundingSource) in.readParcelable(com.velrivex.android.models.SpendFundingSource.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null,
          (com.velrivex.android.shortcode.ShortCode) in.readParcelable(com.velrivex.android.shortcode.ShortCode.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_Spend[] newArray(int size) {
      return new AutoValue_Spend[size];
    }
  };

  AutoValue_Spend(
      TransactionState transactionState,
      TransactionType transactionType,
      List<SpendRecipient> recipients,
      boolean canEditRecipients,
      Money money,
      boolean canEditMoney,
      String memo,
      Quote quote,
      SpendMedia media,
      SpendFundingSource fundingSource,
      String requestId,
      ShortCode shortCode,
      String conversationId) {
    super(
        transactionState,
        transactionType,
        recipients,
        canEditRecipients,
        money,
        canEditMoney,
        memo,
        quote,
        media,
        fundingSource,
        requestId,
        shortCode,
        conversationId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // name() is called directly, so transactionState and transactionType must be non-null when
    // parcelling.
    dest.writeString(transactionState().name());
    dest.writeString(transactionType().name());
    dest.writeList(recipients());
    dest.writeInt(canEditRecipients() ? 1 : 0);
    dest.writeParcelable(money(), flags);
    dest.writeInt(canEditMoney() ? 1 : 0);
    // The memo has no marker because writeString encodes null itself.
    dest.writeString(memo());
    // A marker of 1 means no quote follows; 0 means a serialized quote follows.
    if (quote() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(quote());
    }
    dest.writeParcelable(media(), flags);
    dest.writeParcelable(fundingSource(), flags);
    if (requestId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(requestId());
    }
    dest.writeParcelable(shortCode(), flags);
    if (conversationId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(conversationId());
    }
    
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
