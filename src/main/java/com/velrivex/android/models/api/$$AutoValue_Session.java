/*
 * Holds a session as an immutable value made of two required strings, a boolean and an int. The
 * constructor rejects a null token or customerId. equals and hashCode cover all four fields, and
 * this class does not override toString.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Session extends Session {

  private final String token;

  private final String customerId;

  private final boolean mfaVerified;

  private final int mfaMechanism;

  /**
   * token is checked before customerId, so when both are null only "Null token" is reported.
   * mfaMechanism is any int and is not range-checked.
   */
  $$AutoValue_Session(
      final String token,
      final String customerId,
      final boolean mfaVerified,
      final int mfaMechanism) {
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
    if (customerId == null) {
      throw new NullPointerException("Null customerId");
    }
    this.customerId = customerId;
    this.mfaVerified = mfaVerified;
    this.mfaMechanism = mfaMechanism;
  }

  /**
   * The token is read from and written to the JSON key "value", not "token".
   */
  @SerializedName("value")
  @Override
  public String token() {
    return token;
  }

  @Override
  public String customerId() {
    return customerId;
  }

  @Override
  public boolean mfaVerified() {
    return mfaVerified;
  }

  @Override
  public int mfaMechanism() {
    return mfaMechanism;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Session) {
      final Session that = (Session) o;
      return (this.token.equals(that.token()))
          && (this.customerId.equals(that.customerId()))
          && (this.mfaVerified == that.mfaVerified())
          && (this.mfaMechanism == that.mfaMechanism());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // mfaVerified contributes 1231 when true and 1237 when false, and mfaMechanism is xored in
    // directly.
    int h = 1;
    h *= 1000003;
    h ^= token.hashCode();
    h *= 1000003;
    h ^= customerId.hashCode();
    h *= 1000003;
    h ^= mfaVerified ? 1231 : 1237;
    h *= 1000003;
    h ^= mfaMechanism;
    return h;
  }

}
