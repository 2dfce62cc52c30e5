package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_StoryInfo extends $AutoValue_StoryInfo {
  AutoValue_StoryInfo(
      String feed,
      String title,
      String details,
      String url) {
    super(feed, title, details, url);
  }

  public static final Parcelable.Creator<AutoValue_StoryInfo> CREATOR = new Parcelable.Creator<AutoValue_StoryInfo>() {
    @Override
    public AutoValue_StoryInfo createFromParcel(Parcel in) {
      return new AutoValue_StoryInfo(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_StoryInfo[] newArray(int size) {
      return new AutoValue_StoryInfo[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(feed());
    dest.writeString(title());
    dest.writeString(details());
    dest.writeString(url());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
