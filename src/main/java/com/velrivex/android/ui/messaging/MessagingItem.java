/*
 * Contract for a parcelable messaging list item; MessageDiffCallback matches items by id().
 */
package com.velrivex.android.ui.messaging;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

public interface MessagingItem extends Parcelable {
  String id();
  Date createDate();
  Profile sender();
  int sortWeight();
}
