/*
 * Carries a request story across Android Parcels: writeToParcel flattens each property in a fixed
 * sequence, and CREATOR rebuilds an instance by reading the same sequence straight into the
 * constructor. Reads are positional, so any field that is added, removed or reordered must change
 * identically in both places. Otherwise every later value is read from the wrong place in the
 * parcel.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;

import java.util.Date;
import java.util.List;

final class AutoValue_RequestStory extends $AutoValue_RequestStory {
  public static final Parcelable.Creator<AutoValue_RequestStory> CREATOR = new Parcelable.Creator<AutoValue_RequestStory>()
  {
    // Java evaluates arguments left to right, so this argument list is the read order. Enums come
    // back through valueOf on the written name, which throws for a name the enum no longer has.
    public AutoValue_RequestStory createFromParcel(Parcel in)
    {
      return new AutoValue_RequestStory(in.readString(), Story.ActivityType.valueOf(in.readString()), Story.ActivityState.valueOf(in.readString()), (Date)in.readSerializable(), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), (Money)in.readParcelable(Money.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null, in.readArrayList(Media.class.getClassLoader()), (Profile)in.readParcelable(Profile.class.getClassLoader()), in.readInt() == 1, in.readInt() == 1, (StoryInfo)in.readParcelable(StoryInfo.class.getClassLoader()), (ExchangeRate)in.readParcelable(ExchangeRate.class.getClassLoader()), in.readInt() == 0 ? in.readString() : null);
    }

    public AutoValue_RequestStory[] newArray(int size)
    {
      return new AutoValue_RequestStory[size];
    }
  };

  AutoValue_RequestStory(String id, Story.ActivityType activity, Story.ActivityState state, Date createDate, Money primaryAmount, Money fromAmount, Money toAmount, @Nullable String message, List<Media> media, Profile otherCustomer, boolean canSendReminder, boolean canComment, StoryInfo info, ExchangeRate exchangeRate, @Nullable String conversationId)
  {
    super(id, activity, state, createDate, primaryAmount, fromAmount, toAmount, message, media, otherCustomer, canSendReminder, canComment, info, exchangeRate, conversationId);
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(id());
    // name() throws a NullPointerException when activity or state is null, so both must be set
    // before the story is parcelled.
    dest.writeString(activity().name());
    dest.writeString(state().name());
    dest.writeSerializable(createDate());
    dest.writeParcelable(primaryAmount(), flags);
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    // A nullable string is preceded by a marker int: 1 means null and nothing follows, 0 means the
    // string follows. This is the reverse of the 1-for-true encoding used for the booleans below.
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    dest.writeList(media());
    dest.writeParcelable(otherCustomer(), flags);
    dest.writeInt(canSendReminder() ? 1 : 0);
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(exchangeRate(), flags);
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
