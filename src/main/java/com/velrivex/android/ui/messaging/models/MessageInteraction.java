/*
 * Immutable AutoValue text message item holding the message body plus id, creation date and
 * sender. It is Parcelable and is serialized by the Gson adapter from typeAdapter.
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
public abstract class MessageInteraction implements Parcelable, MessagingItem {

  @Override
  public abstract String id();

  @Override
  public abstract Date createDate();

  @Override
  public abstract Profile sender();

  public abstract String message();

  @Override
  public int sortWeight() {
    return 777;
  }

  /**
   * Stamps a new random UUID and the current time, so two calls with the same sender and text
   * still produce unequal values.
   */
  public static MessageInteraction create(Profile sender, String message) {
    String id = UUID.randomUUID().toString();
    return new AutoValue_MessageInteraction(id, new Date(), sender, message);
  }

  public static TypeAdapter<MessageInteraction> typeAdapter(Gson gson) {
    return new $AutoValue_MessageInteraction.GsonTypeAdapter(gson);
  }

}
