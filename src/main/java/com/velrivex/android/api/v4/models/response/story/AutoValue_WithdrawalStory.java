/*
 * Carries a withdrawal story across Android Parcels: five Money values plus the fiat-account and
 * conversation fields are written in one fixed order by writeToParcel. CREATOR reads them back
 * positionally into the constructor, so any change to the field list has to be mirrored in both
 * places.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;

import java.util.Date;
import java.util.List;

final class AutoValue_WithdrawalStory extends $AutoValue_WithdrawalStory {
  public static final Parcelable.Creator<AutoValue_WithdrawalStory> CREATOR = new Parcelable.Creator<AutoValue_WithdrawalStory>()
  {
    public AutoValue_WithdrawalStory createFromParcel(Parcel in)
    {
      // The five consecutive Money reads match the five writes that start at primaryAmount(). The
      // constructor names them chargeAmount, recievedAmount, fromAmount, toAmount and feeAmount,
      // in that order.
      return new AutoValue_WithdrawalStory(in.readString(), Story.ActivityType.valueOf(in.readString()), Story.ActivityState.valueOf(in.readString()), (Date)in.readSerializable(), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), in.readString(), in.readInt() == 0 ? in.readString() : null, (ExchangeRate)in.readParcelable(ExchangeRate.class.getClassLoader()), in.readInt() == 1, (StoryInfo)in.readParcelable(StoryInfo.class.getClassLoader()), (Profile)in.readParcelable(Profile.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null, in.readArrayList(Media.class.getClassLoader()), in.readInt() == 0 ? FiatAccountType.valueOf(in.readString()) : null, in.readInt() == 0 ? in.readString() : null);
    }

    public AutoValue_WithdrawalStory[] newArray(int size)
    {
      return new AutoValue_WithdrawalStory[size];
    }
  };

  AutoValue_WithdrawalStory(String id, Story.ActivityType activity, Story.ActivityState state, Date createDate, Money chargeAmount, Money recievedAmount, Money fromAmount, Money toAmount, Money feeAmount, String fiatAccountDescription, @Nullable String fiatAccountId, ExchangeRate exchangeRate, boolean canComment, StoryInfo info, Profile otherCustomer, @Nullable String message, List<Media> media, @Nullable FiatAccountType fiatAccountType, @Nullable String conversationId)
  {
    super(id, activity, state, createDate, chargeAmount, recievedAmount, fromAmount, toAmount, feeAmount, fiatAccountDescription, fiatAccountId, exchangeRate, canComment, info, otherCustomer, message, media, fiatAccountType, conversationId);
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(id());
    dest.writeString(activity().name());
    dest.writeString(state().name());
    dest.writeSerializable(createDate());
    // primaryAmount() and receivedAmount() come back through the constructor's chargeAmount and
    // recievedAmount slots.
    dest.writeParcelable(primaryAmount(), flags);
    dest.writeParcelable(receivedAmount(), flags);
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    dest.writeParcelable(feeAmount(), flags);
    // fiatAccountDescription has no marker because the constructor does not mark it nullable, and
    // the CREATOR reads it with a bare readString.
    dest.writeString(fiatAccountDescription());
    // fiatAccountId, message, fiatAccountType and conversationId each start with a marker int: 1
    // for null with nothing following, or 0 followed by the value.
    if (fiatAccountId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fiatAccountId());
    }
    dest.writeParcelable(exchangeRate(), flags);
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(otherCustomer(), flags);
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    dest.writeList(media());
    // The marker also keeps name() from being called on a null type, and valueOf on read runs only
    // after a 0.
    if (fiatAccountType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fiatAccountType().name());
    }
    if (conversationId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(conversationId());
    }
  }

  public int describeContents()
  {
    return 0;
  }
}
