/*
 * Contract requiring a string id; RatingItem implements it.
 */
package com.velrivex.android.ui.messaging.models;

public interface ListItem {
  String id();
}
