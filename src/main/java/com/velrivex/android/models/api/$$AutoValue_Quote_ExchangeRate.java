/*
 * Immutable pair of Money values, base and rate, nested under Quote. Both are required: the
 * constructor throws NullPointerException for either one being null, which lets equals and
 * hashCode call their methods directly without null branches.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_Quote_ExchangeRate extends Quote.ExchangeRate {

  private final Money base;
  
  private final Money rate;

  $$AutoValue_Quote_ExchangeRate(
      Money base,
      Money rate) {
    // base is checked before rate, so when both are null the message is "Null base".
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
    if (o instanceof Quote.ExchangeRate) {
      Quote.ExchangeRate that = (Quote.ExchangeRate) o;
      return 
          this.base.equals(that.base())
           && this.rate.equals(that.rate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= this.base.hashCode();
    h1 *= 1000003;
    h1 ^= this.rate.hashCode();
    return h1;
  }

}
