/*
 * Lets a button interaction travel through an Android Parcel. writeToParcel writes its eight
 * fields in a fixed sequence, and CREATOR reads them back in the same sequence into a new
 * instance. Only completedAt carries a presence flag ahead of its value.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

final class AutoValue_Button1Interaction extends $AutoValue_Button1Interaction {

  AutoValue_Button1Interaction(
      Profile sender,
      String id,
      Date createDate,
      String senderPublicId,
      String message,
      String buttonText,
      String buttonUrl,
      Date completedAt) {
    super(sender, id, createDate, senderPublicId, message, buttonText, buttonUrl, completedAt);
  }

  public static final Parcelable.Creator<AutoValue_Button1Interaction> CREATOR = new Parcelable.Creator<AutoValue_Button1Interaction>() {
    @Override
    public AutoValue_Button1Interaction createFromParcel(Parcel in) {
      // Arguments are read in exactly the order writeToParcel writes them. For completedAt, a flag
      // of 0 means a Date follows, and any other flag means null with nothing more to read.
      return new AutoValue_Button1Interaction(
          in.readParcelable(Profile.class.getClassLoader()),
          in.readString(),
          (Date) in.readSerializable(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? (Date) in.readSerializable() : null
      );
    }

    @Override
    public AutoValue_Button1Interaction[] newArray(int size) {
      return new AutoValue_Button1Interaction[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The sender goes first because createFromParcel reads the Profile before any string.
    dest.writeParcelable(sender(), flags);
    dest.writeString(id());
    dest.writeSerializable(createDate());
    dest.writeString(senderPublicId());
    dest.writeString(message());
    dest.writeString(buttonText());
    dest.writeString(buttonUrl());
    // Writes 1 for a missing completedAt, and 0 followed by the Date otherwise. The reader tests
    // for 0, so these two must stay in step.
    if (completedAt() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(completedAt());
    }
  }
}
