/*
 * Wraps a single non-null billing requirement with value equality, where two Requirements are
 * equal exactly when their billing values are equal.
 */
package com.velrivex.android.api.v4.models;

abstract class $$AutoValue_CardMetadata_Requirements extends CardMetadata.Requirements {

  private final CardMetadata.BillingRequirements billing;

  $$AutoValue_CardMetadata_Requirements(
      CardMetadata.BillingRequirements billing) {
    if (billing == null) {
      throw new NullPointerException("Null billing");
    }
    this.billing = billing;
  }

  @Override
  public CardMetadata.BillingRequirements billing() {
    return billing;
  }

  @Override
  public String toString() {
    return "Requirements{"
        + "billing=" + billing
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Requirements implementation qualifies, since billing is read through its accessor.
    if (o instanceof CardMetadata.Requirements) {
      CardMetadata.Requirements that = (CardMetadata.Requirements) o;
      return (this.billing.equals(that.billing()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one field the hash is 1000003 XOR billing's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.billing.hashCode();
    return h;
  }

}
