/*
 * Immutable AutoValue message item for a member leaving a group. It is Parcelable and is read and
 * written by Gson through the generated adapter that typeAdapter returns. create builds one
 * locally with a fresh random UUID id, the current time and a sender profile that has only a
 * display name set.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;
import java.util.UUID;

@AutoValue
public abstract class GroupLeaveInteraction implements Parcelable, MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  @Override
  public int sortWeight() {
    // Constant weight exposed through MessagingItem. The other item types in this package return
    // 0, 1, 777, 888 or 999.
    return 666;
  }

  public static GroupLeaveInteraction create() {
    String id = UUID.randomUUID().toString();
    Date date = new Date();
    Profile profile = Profile.builder()
        .displayName("Jordan Avery")
        .build();
    return new AutoValue_GroupLeaveInteraction(id, date, profile);
  }

  public static TypeAdapter<GroupLeaveInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_GroupLeaveInteraction.GsonTypeAdapter(gson);
  }

}
