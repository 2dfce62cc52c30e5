/*
 * Immutable value holding a target currency, a source currency and an optional rate, with equality
 * and hashing built from all three. The constructor throws NullPointerException for a null
 * currency or fromCurrency, so equals and hashCode call their methods without null checks; only
 * rateInternal may be null.
 */
package com.velrivex.android.models;

final class AutoValue_CurrencyRate extends CurrencyRate {

  private final Currency currency;
  private final Currency fromCurrency;
  private final Float rateInternal;

  AutoValue_CurrencyRate(
      Currency currency,
      Currency fromCurrency,
      Float rateInternal) {
    if (currency == null) {
      throw new NullPointerException("Null currency");
    }
    this.currency = currency;
    if (fromCurrency == null) {
      throw new NullPointerException("Null fromCurrency");
    }
    this.fromCurrency = fromCurrency;
    this.rateInternal = rateInternal;
  }

  @Override
  public Currency currency() {
    return currency;
  }

  @Override
  public Currency fromCurrency() {
    return fromCurrency;
  }

  @Override
  Float rateInternal() {
    return rateInternal;
  }

  @Override
  public String toString() {
    return "CurrencyRate{"
        + "currency=" + currency + ", "
        + "fromCurrency=" + fromCurrency + ", "
        + "rateInternal=" + rateInternal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any CurrencyRate through its accessors, so an instance of another subclass
    // with the same three values is equal.
    if (o instanceof CurrencyRate) {
      CurrencyRate that = (CurrencyRate) o;
      return (this.currency.equals(that.currency()))
           && (this.fromCurrency.equals(that.fromCurrency()))
           && ((this.rateInternal == null) ? (that.rateInternal() == null) : this.rateInternal.equals(that.rateInternal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in each field in turn by multiplying by 1000003 and XORing the field's hash. A null
    // rateInternal contributes 0, consistent with equals treating two nulls as equal.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= currency.hashCode();
    h$ *= 1000003;
    h$ ^= fromCurrency.hashCode();
    h$ *= 1000003;
    h$ ^= (rateInternal == null) ? 0 : rateInternal.hashCode();
    return h$;
  }

}
