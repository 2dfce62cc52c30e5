/*
 * Carries a spend story across Android Parcels: writeToParcel writes every property in one fixed
 * order, and CREATOR reads them back positionally into the constructor. Besides the fields shared
 * with other stories, it carries the spend method enum, three nullable fiat-account fields and
 * four permission flags. Each of these lengthens the sequence that both sides must keep in step.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;

import java.util.Date;
import java.util.List;

final class AutoValue_SpendStory extends $AutoValue_SpendStory {
  public static final Parcelable.Creator<AutoValue_SpendStory> CREATOR = new Parcelable.Creator<AutoValue_SpendStory>()
  {
    public AutoValue_SpendStory createFromParcel(Parcel in)
    {
      // The read order mirrors writeToParcel exactly: id, three enum names, date, three Money
      // values, message marker, media list, profile, two fiat-account markers, four flags, info,
      // rate, type marker, conversation marker.
      return new AutoValue_SpendStory(in.readString(), Story.ActivityType.valueOf(in.readString()), Story.ActivityState.valueOf(in.readString()), SpendStory.ActivityMethod.valueOf(in.readString()), (Date)in.readSerializable(), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null, in.readArrayList(Media.class.getClassLoader()), (Profile)in.readParcelable(Profile.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 1, in.readInt() == 1, in.readInt() == 1, in.readInt() == 1, (StoryInfo)in.readParcelable(StoryInfo.class.getClassLoader()), (ExchangeRate)in.readParcelable(ExchangeRate.class.getClassLoader()), in.readInt() == 0 ? FiatAccountType.valueOf(in.readString()) : null, in.readInt() == 0 ? in.readString() : null);
    }

    public AutoValue_SpendStory[] newArray(int size)
    {
      return new AutoValue_SpendStory[size];
    }
  };

  AutoValue_SpendStory(String id, Story.ActivityType activity, Story.ActivityState state, SpendStory.ActivityMethod method, Date createDate, Money primaryAmount, Money fromAmount, Money toAmount, @Nullable String message, List<Media> media, Profile otherCustomer, @Nullable String fiatAccountDescription, @Nullable String fiatAccountId, boolean canSendReminder, boolean canComment, boolean canCancel, boolean isAwaitingPickup, StoryInfo info, ExchangeRate exchangeRate, @Nullable FiatAccountType fiatAccountType, @Nullable String conversationId)
  {
    super(id, activity, state, method, createDate, primaryAmount, fromAmount, toAmount, message, media, otherCustomer, fiatAccountDescription, fiatAccountId, canSendReminder, canComment, canCancel, isAwaitingPickup, info, exchangeRate, fiatAccountType, conversationId);
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(id());
    dest.writeString(activity().name());
    dest.writeString(state().name());
    // method is written by name like activity and state, so it must be non-null. On read, valueOf
    // requires that name to still exist in SpendStory.ActivityMethod.
    dest.writeString(method().name());
    dest.writeSerializable(createDate());
    dest.writeParcelable(primaryAmount(), flags);
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    dest.writeList(media());
    dest.writeParcelable(otherCustomer(), flags);
    // fiatAccountDescription and fiatAccountId each get their own marker, so either can be null
    // independently of the other.
    if (fiatAccountDescription() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fiatAccountDescription());
    }
    if (fiatAccountId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fiatAccountId());
    }
    // The flags are read back in this order as canSendReminder, canComment, canCancel,
    // isAwaitingPickup. Since all four are plain 1/0 ints, swapping two writes silently swaps
    // their meanings.
    dest.writeInt(canSendReminder() ? 1 : 0);
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeInt(canCancel() ? 1 : 0);
    dest.writeInt(isAwaitingPickup() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(exchangeRate(), flags);
    // The marker keeps name() from being called on a null type, and on read valueOf runs only when
    // the marker was 0.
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
