/*
 * Lets a conversation travel through an Android Parcel. writeToParcel writes eleven fields in a
 * fixed sequence, and CREATOR reads them back in that sequence into a new instance. Three optional
 * strings are preceded by a presence flag, and the type is stored by its enum name. Lists and the
 * actions map use the Parcel's generic list and map encoding, and the muted flag is stored as an
 * int.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

final class AutoValue_Conversation extends $AutoValue_Conversation {

  AutoValue_Conversation(
      String id,
      ConversationType type,
      String groupName,
      Date lastInteractionUpdatedAt,
      String lastReadInteractionId,
      List<MessagingItem> interactionsPrivate,
      String lastInteractionId,
      MessagingItem previewInteraction,
      List<Profile> members,
      Map<String,Boolean> actions,
      boolean isMuted) {
    super(id, type, groupName, lastInteractionUpdatedAt, lastReadInteractionId, interactionsPrivate, lastInteractionId, previewInteraction, members, actions, isMuted);
  }

  public static final Parcelable.Creator<AutoValue_Conversation> CREATOR = new Parcelable.Creator<AutoValue_Conversation>() {
    @Override
    public AutoValue_Conversation createFromParcel(Parcel in) {
      //noinspection unchecked
      return new AutoValue_Conversation(
          in.readString(),
          ConversationType.valueOf(in.readString()),
          in.readInt() == 0 ? in.readString() : null,
          (Date) in.readSerializable(),
          in.readInt() == 0 ? in.readString() : null,
          in.readArrayList(MessagingItem.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null,
          in.readParcelable(MessagingItem.class.getClassLoader()),
          in.readArrayList(Profile.class.getClassLoader()),
          in.readHashMap(Boolean.class.getClassLoader()),
          in.readInt() == 1
      );
    }

    @Override
    public AutoValue_Conversation[] newArray(int size) {
      return new AutoValue_Conversation[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    // type must be non-null, because its name is taken directly. On read, valueOf throws if the
    // stored name does not match a ConversationType constant.
    dest.writeString(type().name());
    // For each optional string, 1 marks null and 0 marks a value that follows. The reader treats
    // only 0 as present.
    if (groupName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(groupName());
    }
    dest.writeSerializable(lastInteractionUpdatedAt());
    if (lastReadInteractionId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(lastReadInteractionId());
    }
    dest.writeList(interactionsPrivate());
    if (lastInteractionId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(lastInteractionId());
    }
    dest.writeParcelable(previewInteraction(), flags);
    dest.writeList(members());
    dest.writeMap(actions());
    // Stored as 1 for muted and 0 otherwise. The reader treats only 1 as true.
    dest.writeInt(isMuted() ? 1 : 0);
  }
}
