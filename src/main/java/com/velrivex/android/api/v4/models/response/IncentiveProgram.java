/*
 * Immutable incentive program value with a required display message and an optional amount. Both
 * create and Gson deserialisation build the concrete value from AutoValue_IncentiveProgram.
 */
package com.velrivex.android.api.v4.models.response;

import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class IncentiveProgram {

  /**
   * Always builds a program with no amount, so amount() returns null for values made here.
   */
  public static IncentiveProgram create(final String displayMessage) {
    return new AutoValue_IncentiveProgram(displayMessage, null);
  }

  /**
   * Returns a new adapter for each call, so defaults set on one adapter do not affect another.
   */
  public static TypeAdapter<IncentiveProgram> typeAdapter(final Gson gson) {
    return new AutoValue_IncentiveProgram.GsonTypeAdapter(gson);
  }

  public abstract String displayMessage();
  @Nullable
  public abstract Money amount();
}
