/*
 * Activity states as sent in JSON, each mapped to a lowercase wire name for Gson. Payment, request
 * and spend items each fold these into their own smaller state sets.
 */
package com.velrivex.android.ui.messaging.models;

import com.google.gson.annotations.SerializedName;

public enum InteractionState {
  @SerializedName("created") CREATED,
  @SerializedName("running") RUNNING,
  @SerializedName("suspended") SUSPENDED,
  @SerializedName("complete") COMPLETE,
  @SerializedName("failed") FAILED,
  @SerializedName("canceled") CANCELED,
  @SerializedName("denied") DENIED,
  @SerializedName("unknown") UNKNOWN
}
