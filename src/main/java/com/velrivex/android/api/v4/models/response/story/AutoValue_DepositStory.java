/*
 * Carries a deposit story across Android Parcel boundaries. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order to call the
 * constructor, which passes every value to the superclass. A Parcel stores no field names, so the
 * two sides must always change together. Nullable fields are preceded by an int flag, where 0
 * means a value follows and 1 means null. Other strings, the enums, the date and the nested
 * parcelables are written with no flag.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;

import java.util.Date;
import java.util.List;

final class AutoValue_DepositStory extends $AutoValue_DepositStory {
  AutoValue_DepositStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
      Date createDate,
      Money primaryAmount,
      String fiatAccountDescription,
      String fiatAccountId,
      Money chargedAmount,
      Money fromAmount,
      Money toAmount,
      Money feeAmount,
      ExchangeRate exchangeRate,
      boolean canComment,
      StoryInfo info,
      Profile otherCustomer,
      String message,
      List<Media> media,
      FiatAccountType fiatAccountType,
      String conversationId) {
    super(
        id,
        activity,
        state,
        createDate,
        primaryAmount,
        fiatAccountDescription,
        fiatAccountId,
        chargedAmount,
        fromAmount,
        toAmount,
        feeAmount,
        exchangeRate,
        canComment,
        info,
        otherCustomer,
        message,
        media,
        fiatAccountType,
        conversationId);
  }

  /**
   * Android finds this static CREATOR field by name to rebuild the Parcelable, and the read
   * sequence inside it is the only thing that maps each slot back to its field.
   */
  public static final Parcelable.Creator<AutoValue_DepositStory> CREATOR =
      new Parcelable.Creator<AutoValue_DepositStory>() {
        @Override
        public AutoValue_DepositStory createFromParcel(Parcel in) {
          // Each argument consumes exactly what the matching write produced. The readInt() == 0
          // checks pick up the null flags for fiatAccountId, message, fiatAccountType and
          // conversationId. readInt() == 1 decodes canComment.
          return new AutoValue_DepositStory(
              in.readString(),
              Story.ActivityType.valueOf(in.readString()),
              Story.ActivityState.valueOf(in.readString()),
              (Date) in.readSerializable(),
              in.readParcelable(Money.class.getClassLoader()),
              in.readString(),
              in.readInt() == 0 ? in.readString() : null,
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(Money.class.getClassLoader()),
              in.readParcelable(ExchangeRate.class.getClassLoader()),
              in.readInt() == 1,
              in.readParcelable(StoryInfo.class.getClassLoader()),
              in.readParcelable(Profile.class.getClassLoader()),
              in.readInt() == 0 ? in.readString() : null,
              in.readArrayList(Media.class.getClassLoader()),
              in.readInt() == 0 ? FiatAccountType.valueOf(in.readString()) : null,
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_DepositStory[] newArray(int size) {
          return new AutoValue_DepositStory[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    // Enums travel as name() strings and come back through valueOf. activity() and state() must
    // therefore be non-null here, and a name the reading side does not know makes valueOf throw
    // IllegalArgumentException.
    dest.writeString(activity().name());
    dest.writeString(state().name());
    // createDate goes through Java serialization and is cast back to Date when read.
    dest.writeSerializable(createDate());
    dest.writeParcelable(primaryAmount(), flags);
    // fiatAccountDescription has no flag of its own and relies on Parcel.writeString and
    // readString to carry a null.
    dest.writeString(fiatAccountDescription());
    // A null fiatAccountId writes only 1. A present value writes 0 and then the string.
    if (fiatAccountId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fiatAccountId());
    }
    dest.writeParcelable(chargedAmount(), flags);
    dest.writeParcelable(fromAmount(), flags);
    dest.writeParcelable(toAmount(), flags);
    dest.writeParcelable(feeAmount(), flags);
    dest.writeParcelable(exchangeRate(), flags);
    // The boolean is stored as an int, and the reader treats only 1 as true.
    dest.writeInt(canComment() ? 1 : 0);
    dest.writeParcelable(info(), flags);
    dest.writeParcelable(otherCustomer(), flags);
    if (message() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(message());
    }
    // The media list is written without a null flag and comes back as an ArrayList loaded with
    // Media's class loader.
    dest.writeList(media());
    // fiatAccountType is written as a flag and then its name, and the reader calls valueOf only
    // when the flag is 0.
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

  /**
   * Returning 0 declares that the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
