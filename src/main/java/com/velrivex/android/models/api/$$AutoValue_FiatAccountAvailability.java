/*
 * Immutable pair of optional deposit and withdrawal strings, with equality and hashing that allow
 * null, a readable toString and a Builder. Neither field is checked, so either or both may be null
 * and build() never throws.
 */
package com.velrivex.android.models.api;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FiatAccountAvailability extends FiatAccountAvailability {

  private final String deposit;
  private final String withdrawal;

  $$AutoValue_FiatAccountAvailability(
      String deposit,
      String withdrawal) {
    this.deposit = deposit;
    this.withdrawal = withdrawal;
  }

  @Override
  public String deposit() {
    return deposit;
  }

  @Override
  public String withdrawal() {
    return withdrawal;
  }

  @Override
  public String toString() {
    // Null fields print as "null": deposit "x" with no withdrawal gives
    // FiatAccountAvailability{deposit=x, withdrawal=null}.
    return "FiatAccountAvailability{"
        + "deposit=" + deposit
        + ", withdrawal=" + withdrawal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FiatAccountAvailability) {
      FiatAccountAvailability that = (FiatAccountAvailability) o;
      return (this.deposit == null ? that.deposit() == null : this.deposit.equals(that.deposit()))
           && (this.withdrawal == null ? that.withdrawal() == null : this.withdrawal.equals(that.withdrawal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in order by multiplying by 1000003 and XORing its hash, with null as 0,
    // so swapping the deposit and withdrawal values generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (deposit == null) ? 0 : deposit.hashCode();
    h$ *= 1000003;
    h$ ^= (withdrawal == null) ? 0 : withdrawal.hashCode();
    return h$;
  }

  static final class Builder implements FiatAccountAvailability.Builder {
    private String deposit;
    private String withdrawal;
    /**
     * Both fields start null, so calling build() straight away gives an instance with both null.
     */
    Builder() {
    }
    @Override
    public FiatAccountAvailability.Builder deposit(String deposit) {
      this.deposit = deposit;
      return this;
    }
    @Override
    public FiatAccountAvailability.Builder withdrawal(String withdrawal) {
      this.withdrawal = withdrawal;
      return this;
    }
    @Override
    public FiatAccountAvailability build() {
      return new AutoValue_FiatAccountAvailability(
          deposit,
          withdrawal);
    }
  }

}
