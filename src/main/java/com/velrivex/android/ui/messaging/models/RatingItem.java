/*
 * Parcelable AutoValue list entry whose only field is an id. getRatingItem always uses the same
 * constant id, so all instances it returns compare equal.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RatingItem implements Parcelable, ListItem {

  @Override
  public abstract String id();

  public static RatingItem getRatingItem() {
    return new AutoValue_RatingItem("fc6a7fe4-f992-4fd5-a69b-2488f11d98d4");
  }
}
