/*
 * Immutable AutoValue message item recording a group rename. Besides the id, creation date and
 * sender it overrides from MessagingItem, it carries the new group name. Gson serializes it
 * through the adapter from typeAdapter, and Parcelable lets it travel between Android components.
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
public abstract class GroupRenameInteraction implements Parcelable, MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  public abstract String name();

  @Override
  public int sortWeight() {
    return 1;
  }

  /**
   * Builds an instance with a random UUID id, the current time, a sender profile holding only a
   * display name, and a fixed group name.
   */
  public static GroupRenameInteraction create() {
    String id = UUID.randomUUID().toString();
    Date date = new Date();
    Profile profile = Profile.builder()
        .displayName("Tony Montana")
        .build();

    String name = "P.Diddy and the family";
    return new AutoValue_GroupRenameInteraction(id, date, profile, name);
  }

  public static TypeAdapter<GroupRenameInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_GroupRenameInteraction.GsonTypeAdapter(gson);
  }

}
