/*
 * Round-trips an article's id, title and body through a Parcel as three strings, written and read
 * in that order. Parcel's string calls carry null themselves, so no field needs a marker.
 */
package com.velrivex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_HelpArticle extends $AutoValue_HelpArticle {
  public static final Parcelable.Creator<AutoValue_HelpArticle> CREATOR = new Parcelable.Creator<AutoValue_HelpArticle>() {
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @Override
    public AutoValue_HelpArticle createFromParcel(Parcel in) {
      // The three reads map by position to id, title and body, so reordering them without also
      // changing writeToParcel would mix up the fields.
      return new AutoValue_HelpArticle(
          in.readString(),
          in.readString(),
          in.readString()
          
          
          
      );
    }

    @Override
    public AutoValue_HelpArticle[] newArray(int size) {
      return new AutoValue_HelpArticle[size];
    }
  };

  AutoValue_HelpArticle(
      String id,
      String title,
      String body) {
    super(id, title, body);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(title());
    dest.writeString(body());
    
  }

  @Override
  public int describeContents() {
    return 0;
  }      
}
