package com.velrivex.android.analytics.events;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DeepLinkTappedEvent extends DeepLinkTappedEventImpl {
  public static final Parcelable.Creator<AutoValue_DeepLinkTappedEvent> CREATOR = new Parcelable.Creator<AutoValue_DeepLinkTappedEvent>() {
    @Override
    public AutoValue_DeepLinkTappedEvent createFromParcel(Parcel in) {
      return new AutoValue_DeepLinkTappedEvent(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readInt() == 1 : null
      );
    }

    @Override
    public AutoValue_DeepLinkTappedEvent[] newArray(int size) {
      return new AutoValue_DeepLinkTappedEvent[size];
    }
  };

  AutoValue_DeepLinkTappedEvent(
      String source,
      String medium,
      String campaign,
      String content,
      String term,
      String branchId,
      Boolean branchMatchGuaranteed) {
    super(source, medium, campaign, content, term, branchId, branchMatchGuaranteed);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (getUtmSource() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUtmSource());
    }
    if (getUtmMedium() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUtmMedium());
    }
    if (getUtmCampaign() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUtmCampaign());
    }
    if (getUtmContent() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUtmContent());
    }
    if (getUtmTerm() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getUtmTerm());
    }
    if (getBranchId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getBranchId());
    }
    if (getBranchMatchGuaranteed() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getBranchMatchGuaranteed() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
