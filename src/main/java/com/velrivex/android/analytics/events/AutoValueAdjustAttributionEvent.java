/*
 * Immutable value class behind AdjustAttributionEvent that holds one non-null AdjustParameters and
 * delegates its string form, equality and hash to it.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.api.v4.models.request.AdjustParameters;

final class AutoValueAdjustAttributionEvent extends AdjustAttributionEvent {
  private final AdjustParameters adjustParameters;

  AutoValueAdjustAttributionEvent(AdjustParameters adjustParameters) {
    // Null is refused here, so equals and hashCode can call methods on the field without checks.
    if (adjustParameters == null) {
      throw new NullPointerException("Null adjustParameters");
    }
    this.adjustParameters = adjustParameters;
  }

  @Override
  public AdjustParameters getAdjustParameters() {
    return adjustParameters;
  }

  @Override
  public String toString() {
    return "AdjustAttributionEvent{adjustParameters=" + adjustParameters + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdjustAttributionEvent) {
      AdjustAttributionEvent that = (AdjustAttributionEvent) o;
      // Any AdjustAttributionEvent can match, whatever its concrete class, as long as its
      // parameters are equal.
      return adjustParameters.equals(that.getAdjustParameters());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal parameters give equal hashes, because both sides XOR the same parameter hash with the
    // constant 0xf4243, which is 1000003.
    return adjustParameters.hashCode() ^ 0xf4243;
  }
}
