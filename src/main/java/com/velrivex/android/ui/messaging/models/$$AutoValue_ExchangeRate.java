package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_ExchangeRate extends ExchangeRate {

  private final Money base;

  private final Money rate;

  $$AutoValue_ExchangeRate(
      Money base,
      Money rate) {
    this.base = base;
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
      return ((this.base == null) ? (that.base() == null) : this.base.equals(that.base()))
           && ((this.rate == null) ? (that.rate() == null) : this.rate.equals(that.rate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (base == null) ? 0 : base.hashCode();
    h *= 1000003;
    h ^= (rate == null) ? 0 : rate.hashCode();
    return h;
  }


}
