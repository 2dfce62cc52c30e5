package com.velrivex.android.models;

abstract class $$AutoValue_Money extends Money {

  private final long subunits;

  private final Currency currency;

  $$AutoValue_Money(
      long subunits,
      Currency currency) {
    this.subunits = subunits;
    if (currency == null) {
      throw new NullPointerException("Null currency");
    }
    this.currency = currency;
  }

  @Override
  public long subunits() {
    return subunits;
  }

  @Override
  public Currency currency() {
    return currency;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Money) {
      Money that = (Money) o;
      return (this.subunits == that.subunits())
           && (this.currency.equals(that.currency()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (int) ((subunits >>> 32) ^ subunits);
    h *= 1000003;
    h ^= currency.hashCode();
    return h;
  }

}
