/*
 * Immutable pair of optional deposit and withdrawal fee objects, with equality, hashing, toString
 * and a Builder. Neither field is checked in the constructor or the builder, so either may be
 * null. Equality, hashing and toString each delegate to the nested fee objects' own methods.
 */
package com.velrivex.android.models.api;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FiatAccount_FiatAccountFees extends FiatAccount.FiatAccountFees {

  private final FiatAccount.FiatAccountFee deposit;
  private final FiatAccount.FiatAccountFee withdrawal;

  $$AutoValue_FiatAccount_FiatAccountFees(
      FiatAccount.FiatAccountFee deposit,
      FiatAccount.FiatAccountFee withdrawal) {
    this.deposit = deposit;
    this.withdrawal = withdrawal;
  }

  @Override
  public FiatAccount.FiatAccountFee deposit() {
    return deposit;
  }

  @Override
  public FiatAccount.FiatAccountFee withdrawal() {
    return withdrawal;
  }

  @Override
  public String toString() {
    // Embeds each fee's own toString, or the text null when a fee is absent.
    return "FiatAccountFees{"
        + "deposit=" + deposit
        + ", withdrawal=" + withdrawal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FiatAccount.FiatAccountFees) {
      FiatAccount.FiatAccountFees that = (FiatAccount.FiatAccountFees) o;
      // Each field is compared with a null-aware test, so two instances with no deposit fee and no
      // withdrawal fee are equal.
      return (this.deposit == null ? that.deposit() == null : this.deposit.equals(that.deposit()))
           && (this.withdrawal == null ? that.withdrawal() == null : this.withdrawal.equals(that.withdrawal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses the same multiply-then-XOR folding as equals' fields, with null as 0, so equal pairs
    // get equal hashes.
    h$ ^= (deposit == null) ? 0 : deposit.hashCode();
    h$ *= 1000003;
    h$ ^= (withdrawal == null) ? 0 : withdrawal.hashCode();
    return h$;
  }

  static final class Builder implements FiatAccount.FiatAccountFees.Builder {
    private FiatAccount.FiatAccountFee deposit;
    private FiatAccount.FiatAccountFee withdrawal;
    /**
     * Both fees start null; the setters accept null, which clears an earlier value, and build()
     * never throws.
     */
    Builder() {
    }
    @Override
    public FiatAccount.FiatAccountFees.Builder deposit(FiatAccount.FiatAccountFee deposit) {
      this.deposit = deposit;
      return this;
    }
    @Override
    public FiatAccount.FiatAccountFees.Builder withdrawal(FiatAccount.FiatAccountFee withdrawal) {
      this.withdrawal = withdrawal;
      return this;
    }
    @Override
    public FiatAccount.FiatAccountFees build() {
      return new AutoValue_FiatAccount_FiatAccountFees(
          deposit,
          withdrawal);
    }
  }

}
