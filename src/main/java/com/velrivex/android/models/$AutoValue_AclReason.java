/*
 * Wraps one non-null string as an AclReason whose equality, hash and text form depend only on that
 * string.
 */
package com.velrivex.android.models;

abstract class $AutoValue_AclReason extends AclReason {

  private final String originalValue;

  $AutoValue_AclReason(
      final String originalValue) {
    // Rejecting null here lets equals and hashCode call methods on originalValue without checks.
    if (originalValue == null) {
      throw new NullPointerException("Null originalValue");
    }
    this.originalValue = originalValue;
  }

  @Override
  public String originalValue() {
    return originalValue;
  }

  @Override
  public String toString() {
    return "AclReason{"
        + "originalValue=" + originalValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AclReason) {
      AclReason that = (AclReason) o;
      return (this.originalValue.equals(that.originalValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // E.g. originalValue "a" has hash 97, giving 1000003 ^ 97 = 999970.
    int h = 1000003;
    h ^= this.originalValue.hashCode();
    return h;
  }

}
