/*
 * Lets a group-creation interaction travel through an Android Parcel. It writes the id, creation
 * date and sender, and CREATOR reads them back in that order.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

final class AutoValue_CreateGroupInteraction extends $AutoValue_CreateGroupInteraction {

  AutoValue_CreateGroupInteraction(
      String id,
      Date createDate,
      Profile sender) {
    super(id, createDate, sender);
  }

  public static final Parcelable.Creator<AutoValue_CreateGroupInteraction> CREATOR = new Parcelable.Creator<AutoValue_CreateGroupInteraction>() {
    @Override
    public AutoValue_CreateGroupInteraction createFromParcel(Parcel in) {
      // Must read in the same order as writeToParcel. The date travels as a Java Serializable and
      // is cast back to Date.
      return new AutoValue_CreateGroupInteraction(
          in.readString(),
          (Date) in.readSerializable(),
          in.readParcelable(Profile.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_CreateGroupInteraction[] newArray(int size) {
      return new AutoValue_CreateGroupInteraction[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeSerializable(createDate());
    // The sender is written with the caller's flags, so its own writeToParcel receives them.
    dest.writeParcelable(sender(), flags);
  }
}
