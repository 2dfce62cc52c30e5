/*
 * Immutable details of a required 3-D Secure step: a redirect URL, success and failure URLs, and
 * the amount held. The value can be sent through a Parcel, serialised by Java, and read from JSON
 * through the typeAdapter factory.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

@AutoValue
public abstract class ThreeDSecureRequired implements Parcelable, Serializable {

  public static ThreeDSecureRequired create(
      String redirectUrl,
      String successUrl,
      String failureUrl,
      Money holdAmount) {
    // The concrete subclass supplies the Parcelable write and read logic.
    return new AutoValue_ThreeDSecureRequired(redirectUrl, successUrl, failureUrl, holdAmount);
  }

  /**
   * Returns a new Gson adapter for each call.
   */
  public static TypeAdapter<ThreeDSecureRequired> typeAdapter(final Gson gson) {
    return new $AutoValue_ThreeDSecureRequired.GsonTypeAdapter(gson);
  }

  public abstract String redirectUrl();

  public abstract String successUrl();

  public abstract String failureUrl();

  public abstract Money holdAmount();
}
