/*
 * Immutable wrapper around one optional BigDecimal variableFee, with equality, hashing, toString
 * and a Builder; null is accepted by the constructor, the builder and every comparison.
 */
package com.velrivex.android.models.api;

import java.math.BigDecimal;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FiatAccount_FiatAccountFee extends FiatAccount.FiatAccountFee {

  private final BigDecimal variableFee;

  $$AutoValue_FiatAccount_FiatAccountFee(
      BigDecimal variableFee) {
    this.variableFee = variableFee;
  }

  @Override
  public BigDecimal variableFee() {
    return variableFee;
  }

  @Override
  public String toString() {
    return "FiatAccountFee{"
        + "variableFee=" + variableFee
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FiatAccount.FiatAccountFee) {
      FiatAccount.FiatAccountFee that = (FiatAccount.FiatAccountFee) o;
      // BigDecimal.equals compares scale as well as value, so fees of 1.0 and 1.00 are unequal
      // here, and the hash follows the same rule.
      return (this.variableFee == null ? that.variableFee() == null : this.variableFee.equals(that.variableFee()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null fee contributes 0, so two fees that are both null hash alike, as equals requires.
    h$ ^= (variableFee == null) ? 0 : variableFee.hashCode();
    return h$;
  }

  static final class Builder implements FiatAccount.FiatAccountFee.Builder {
    private BigDecimal variableFee;
    /**
     * The fee starts null, and build() never throws, even when the setter was never called.
     */
    Builder() {
    }
    @Override
    public FiatAccount.FiatAccountFee.Builder variableFee(BigDecimal variableFee) {
      this.variableFee = variableFee;
      return this;
    }
    @Override
    public FiatAccount.FiatAccountFee build() {
      return new AutoValue_FiatAccount_FiatAccountFee(
          variableFee);
    }
  }

}
