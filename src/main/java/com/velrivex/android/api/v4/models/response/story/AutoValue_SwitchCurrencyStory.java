/*
 * Carries a currency-switch story across Android Parcels: writeToParcel emits properties in a
 * fixed order, and CREATOR feeds them positionally into the constructor, so the two must change
 * together.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;

import java.util.Date;
import java.util.List;

final class AutoValue_SwitchCurrencyStory extends $AutoValue_SwitchCurrencyStory {
  public static final Parcelable.Creator<AutoValue_SwitchCurrencyStory> CREATOR = new Parcelable.Creator<AutoValue_SwitchCurrencyStory>()
  {
    public AutoValue_SwitchCurrencyStory createFromParcel(Parcel in)
    {
      // The read order is id, two enum names, date, then Money, Money, ExchangeRate, Money.
      // Because the types interleave, a swapped write would fail a cast or hand a value to the
      // wrong slot.
      return new AutoValue_SwitchCurrencyStory(in.readString(), Story.ActivityType.valueOf(in.readString()), Story.ActivityState.valueOf(in.readString()), (Date)in.readSerializable(), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (ExchangeRate)in.readParcelable(ExchangeRate.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), in.readInt() == 1, (StoryInfo)in.readParcelable(StoryInfo.class.getClassLoader()), (Profile)in.readParcelable(Profile.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null, in.readArrayList(Media.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null);
    }

    public AutoValue_SwitchCurrencyStory[] newArray(int size)
    {
      return new AutoValue_SwitchCurrencyStory[size];
    }
  };

  AutoValue_SwitchCurrencyStory(String id, Story.ActivityType activity, Story.ActivityState state, Date createDate, Money sentAmount, Money toAmount, ExchangeRate exchangeRate, Money recievedAmount, boolean canComment, StoryInfo info, Profile otherCustomer, @Nullable String note, List<Media> media, @Nullable String conversationId)
  {
    super(id, activity, state, createDate, sentAmount, toAmount, exchangeRate, recievedAmount, canComment, info, otherCustomer, note, media, conversationId);
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(id());
    dest.writeString(activity().name());
    dest.writeString(state().name());
    dest.writeSerializable(createDate());
    // The accessor names differ from the constructor's. fromAmount() and primaryAmount() are
    // written where the constructor expects sentAmount and recievedAmount, and they are read back
    // into those slots.
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    dest.writeParcelable(exchangeRate(), flags);
    dest.writeParcelable(primaryAmount(), flags);
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(otherCustomer(), flags);
    // message() fills the constructor's note slot. A marker of 1 means null with no string
    // following; 0 means the string follows.
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    // media is written with writeList and read with readArrayList using Media's class loader, so
    // its Parcelable elements can be recreated.
    dest.writeList(media());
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
