/*
 * Parcels a request-receive story. writeToParcel writes the id, the enum names, the date, three
 * Money amounts, the optional message, the media list, the profile, canComment, info, exchangeRate
 * and an optional conversationId. createFromParcel reads them back in that same order to call the
 * constructor. Only message and conversationId carry the 0/1 null flag, and canComment travels as
 * an int.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;

import java.util.Date;
import java.util.List;

final class AutoValue_RequestReceiveStory extends $AutoValue_RequestReceiveStory {
  AutoValue_RequestReceiveStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
      Date createDate,
      Money primaryAmount,
      Money fromAmount,
      Money toAmount,
      String message,
      List<Media> media,
      Profile otherCustomer,
      boolean canComment,
      StoryInfo info,
      ExchangeRate exchangeRate,
      String conversationId) {
    super(
        id,
        activity,
        state,
        createDate,
        primaryAmount,
        fromAmount,
        toAmount,
        message,
        media,
        otherCustomer,
        canComment,
        info,
        exchangeRate,
        conversationId);
  }

  /**
   * The read sequence in this CREATOR is the only record of field positions, since a Parcel stores
   * values without names.
   */
  public static final Parcelable.Creator<AutoValue_RequestReceiveStory> CREATOR =
      new Parcelable.Creator<AutoValue_RequestReceiveStory>() {
        @Override
        public AutoValue_RequestReceiveStory createFromParcel(Parcel in) {
          // The two readInt() == 0 checks consume the flags for message and conversationId, and
          // readInt() == 1 turns canComment back into a boolean.
          return new AutoValue_RequestReceiveStory(
              in.readString(),
              Story.ActivityType.valueOf(in.readString()),
              Story.ActivityState.valueOf(in.readString()),
              (Date) in.readSerializable(),
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(Money.class.getClassLoader()),
              in.readInt() == 0 ? in.readString() : null,
              in.readArrayList(Media.class.getClassLoader()),
              in.readParcelable(Profile.class.getClassLoader()),
              in.readInt() == 1,
              in.readParcelable(StoryInfo.class.getClassLoader()),
              in.readParcelable(ExchangeRate.class.getClassLoader()),
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_RequestReceiveStory[] newArray(int size) {
          return new AutoValue_RequestReceiveStory[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    // The enums are written as name() strings, so activity() and state() must be non-null, and the
    // reader restores them with valueOf.
    dest.writeString(activity().name());
    dest.writeString(state().name());
    // createDate uses Java serialization and is cast back to Date on read.
    dest.writeSerializable(createDate());
    dest.writeParcelable(primaryAmount(), flags);
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    // A null message writes only 1. Otherwise the method writes 0 and then the text.
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    // media is written without a flag and is read back as an ArrayList using Media's class loader.
    dest.writeList(media());
    dest.writeParcelable(otherCustomer(), flags);
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(exchangeRate(), flags);
    // conversationId is the last slot, so its flag is the final int the reader consumes.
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
