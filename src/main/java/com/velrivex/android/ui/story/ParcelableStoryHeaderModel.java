package com.velrivex.android.ui.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

final class ParcelableStoryHeaderModel extends StoryHeaderModelImpl {

  ParcelableStoryHeaderModel(
      String id,
      int iconSrcRes,
      Integer iconSrcTint,
      Integer iconBackgroundRes,
      Integer iconBackgroundTint,
      boolean iconVisible,
      CharSequence text,
      Float letterSpacing,
      int button1TextRes,
      int button1ColorRes,
      Integer button2TextRes,
      Integer button2ColorRes,
      Parcelable payload) {
    super(id, iconSrcRes, iconSrcTint, iconBackgroundRes, iconBackgroundTint, iconVisible, text,
        letterSpacing, button1TextRes, button1ColorRes, button2TextRes, button2ColorRes, payload);
  }

  public static final Parcelable.Creator<ParcelableStoryHeaderModel> CREATOR
      = new Parcelable.Creator<ParcelableStoryHeaderModel>() {
    @Override public ParcelableStoryHeaderModel createFromParcel(Parcel in) {
      return new ParcelableStoryHeaderModel(
          in.readString(),
          in.readInt(),
          in.readInt() == 0 ? in.readInt() : null,
          in.readInt() == 0 ? in.readInt() : null,
          in.readInt() == 0 ? in.readInt() : null,
          in.readInt() == 1,
          TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in),
          in.readInt() == 0 ? in.readFloat() : null,
          in.readInt(),
          in.readInt(),
          in.readInt() == 0 ? in.readInt() : null,
          in.readInt() == 0 ? in.readInt() : null,
          in.readParcelable(ParcelableStoryHeaderModel.class.getClassLoader()));
    }

    @Override public ParcelableStoryHeaderModel[] newArray(int size) {
      return new ParcelableStoryHeaderModel[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeInt(getIconRes());
    writeNullableInt(dest, getIconTint());
    writeNullableInt(dest, getIconBackgroundRes());
    writeNullableInt(dest, getIconBackgroundTint());
    dest.writeInt(getIconVisible() ? 1 : 0);
    TextUtils.writeToParcel(getText(), dest, flags);
    if (getLetterSpacing() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeFloat(getLetterSpacing());
    }
    dest.writeInt(getButton1TextRes());
    dest.writeInt(getButton1ColorRes());
    writeNullableInt(dest, getButton2TextRes());
    writeNullableInt(dest, getButton2ColorRes());
    dest.writeParcelable(getPayload(), flags);
  }

  private static void writeNullableInt(Parcel dest, Integer value) {
    if (value == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(value);
    }
  }
}
