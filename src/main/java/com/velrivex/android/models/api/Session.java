/*
 * Immutable, Parcelable login session holding a customer id, a token, and multi-factor status and
 * mechanism. It can be built through create or read by Gson, where the JSON key "value" fills the
 * token.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Session implements Parcelable {
  /**
   * Convenience overload that passes 0 as the mfaMechanism.
   */
  public static Session create(String customerId, String value, boolean mfaVerified) {
    return Session.create(customerId, value, mfaVerified, 0);
  }

  public static Session create(String customerId, String value, boolean mfaVerified, int mfaMechanism) {
    return new AutoValue_Session(customerId, value, mfaVerified, mfaMechanism);
  }

  /**
   * Joins the id and token with a colon, for example customerId "c1" and token "t9" give "c1:t9".
   */
  @Override public String toString() {
    return customerId() + ":" + token();
  }

  public abstract String customerId();
  /**
   * The JSON key is "value", which is why create names this parameter value.
   */
  @SerializedName("value") public abstract String token();
  public abstract boolean mfaVerified();
  public abstract int mfaMechanism();

  public static TypeAdapter<Session> typeAdapter(Gson gson) {
    return new $AutoValue_Session.GsonTypeAdapter(gson);
  }
}
