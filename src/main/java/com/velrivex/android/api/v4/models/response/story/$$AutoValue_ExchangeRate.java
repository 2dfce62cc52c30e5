/*
 * Holds an exchange rate as two required Money values, base and rate, in an immutable value class.
 * The constructor rejects null for either, and equals and hashCode compare and combine both.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_ExchangeRate extends ExchangeRate {

  private final Money base;
  private final Money rate;

  $$AutoValue_ExchangeRate(
      Money base,
      Money rate) {
    if (base == null) {
      throw new NullPointerException("Null base");
    }
    this.base = base;
    if (rate == null) {
      throw new NullPointerException("Null rate");
    }
    this.rate = rate;
  }

  @Override
  public Money base() {
    return base;
  }

  @Override
  public Money rate() {
    return rate;
  }

  @Override
  public String toString() {
    return "ExchangeRate{"
        + "base=" + base + ", "
        + "rate=" + rate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExchangeRate) {
      ExchangeRate that = (ExchangeRate) o;
      return (this.base.equals(that.base()))
           && (this.rate.equals(that.rate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two hashes in order: (1 × 1000003 XOR hash(base)) × 1000003 XOR hash(rate).
    // Swapping base and rate therefore usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= base.hashCode();
    h *= 1000003;
    h ^= rate.hashCode();
    return h;
  }

}
