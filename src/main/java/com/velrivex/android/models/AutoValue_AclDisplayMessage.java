/*
 * Parcels a title and a body as two strings, written and read in that order. Swapping the order on
 * only one side would swap the two fields.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AclDisplayMessage extends $AutoValue_AclDisplayMessage {
  public static final Parcelable.Creator<AutoValue_AclDisplayMessage> CREATOR = new Parcelable.Creator<AutoValue_AclDisplayMessage>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_AclDisplayMessage createFromParcel(Parcel in) {
      // readString and writeString carry null themselves, so either field may be null without a
      // separate marker.
      return new AutoValue_AclDisplayMessage(
          in.readString(),
          in.readString()
          
          
          
      );
    }

    @Override
    public AutoValue_AclDisplayMessage[] newArray(int size) {
      return new AutoValue_AclDisplayMessage[size];
    }
  };

  AutoValue_AclDisplayMessage(
      String title,
      String body) {
    super(title, body);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title());
    dest.writeString(body());
    
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
