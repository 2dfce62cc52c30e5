/*
 * Immutable AutoValue image message item. Gson reads the JSON "media" array into mediaList, and
 * callers read a single image through media(). create wraps one media item so that the same
 * accessor works for locally built instances.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@AutoValue
public abstract class ImageInteraction implements Parcelable, MessagingItem {
  @Override
  public abstract String id();
  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  /**
   * Package-private list bound to the JSON key "media". Only its first element is ever exposed.
   */
  @SerializedName("media")
  abstract List<Media> mediaList();

  /**
   * Returns the first list element, or null when the list is absent or empty. Any further elements
   * are ignored.
   */
  public Media media() {
    if (mediaList() != null && mediaList().size() > 0) {
      return mediaList().get(0);
    }
    return null;
  }

  @Override
  public int sortWeight() {
    return 888;
  }

  /**
   * Wraps the media in a one-element immutable list so media() returns it. A null argument yields
   * a list whose single element is null, so media() also returns null.
   */
  public static ImageInteraction create(Profile sender, Media media) {
    String id = UUID.randomUUID().toString();
    return new AutoValue_ImageInteraction(id, new Date(), sender, Collections.singletonList(media));
  }

  public static TypeAdapter<ImageInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_ImageInteraction.GsonTypeAdapter(gson);
  }
}
