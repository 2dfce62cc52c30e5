/*
 * Immutable wrapper around a single MfaSetting called min, stored without a check and possibly
 * null; equals and hashCode depend on that one value alone, and null matches only null.
 */
package com.velrivex.android.models.api;

abstract class $$AutoValue_MfaSettings extends MfaSettings {

  private final MfaSetting min;

  $$AutoValue_MfaSettings(
      MfaSetting min) {
    
    
    this.min = min;
  }

  @Override
  public MfaSetting min() {
    
    return min;
  }

  @Override
  public String toString() {
    return "MfaSettings{"
        + "min=" + min
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MfaSettings) {
      MfaSettings that = (MfaSettings) o;
      return 
          (this.min == null ? that.min() == null : this.min.equals(that.min()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    // When min is null the result is 1 * 1000003 ^ 0, which is 1000003.
    h1 ^= (min == null) ? 0 : this.min.hashCode();
    return h1;
  }

}
