/*
 * Holds the three CardMetadata values as final fields, rejecting null for each at construction,
 * and gives them value semantics: toString lists all three, and equals and hashCode compare and
 * mix the same three fields.
 */
package com.velrivex.android.api.v4.models;

import com.velrivex.android.models.api.FiatAccountType;

abstract class $$AutoValue_CardMetadata extends CardMetadata {

  private final String issuerCountry;
  private final Requirements requirements;
  private final FiatAccountType accountType;

  /**
   * Each null check runs before its assignment, so the accessors, equals and hashCode below use
   * the fields without null checks.
   */
  $$AutoValue_CardMetadata(
      String issuerCountry,
      Requirements requirements,
      FiatAccountType accountType) {
    if (issuerCountry == null) {
      throw new NullPointerException("Null issuerCountry");
    }
    this.issuerCountry = issuerCountry;
    if (requirements == null) {
      throw new NullPointerException("Null requirements");
    }
    this.requirements = requirements;
    if (accountType == null) {
      throw new NullPointerException("Null accountType");
    }
    this.accountType = accountType;
  }

  @Override
  public String issuerCountry() {
    return issuerCountry;
  }

  @Override
  public Requirements requirements() {
    return requirements;
  }

  @Override
  public FiatAccountType accountType() {
    return accountType;
  }

  @Override
  public String toString() {
    return "CardMetadata{"
        + "issuerCountry=" + issuerCountry + ", "
        + "requirements=" + requirements + ", "
        + "accountType=" + accountType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any CardMetadata implementation with equal
    // values counts as equal, not only this class.
    if (o instanceof CardMetadata) {
      CardMetadata that = (CardMetadata) o;
      return (this.issuerCountry.equals(that.issuerCountry()))
           && (this.requirements.equals(that.requirements()))
           && (this.accountType.equals(that.accountType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the field hashes in the same order as equals: multiply by 1000003, then XOR the next
    // hash, with int overflow wrapping; so 1 becomes 1000003 before issuerCountry's hash is XORed
    // in.
    int h = 1;
    h *= 1000003;
    h ^= this.issuerCountry.hashCode();
    h *= 1000003;
    h ^= this.requirements.hashCode();
    h *= 1000003;
    h ^= this.accountType.hashCode();
    return h;
  }

}
