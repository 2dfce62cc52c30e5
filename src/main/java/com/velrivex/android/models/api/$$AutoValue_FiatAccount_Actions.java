/*
 * Immutable set of eight permission flags for an account, with equality, hashing and toString
 * covering all eight. No builder is offered, and the constructor takes the flags by position in
 * declaration order. Every parameter is a boolean, so arguments in the wrong order still compile
 * and silently swap permissions.
 */
package com.velrivex.android.models.api;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FiatAccount_Actions extends FiatAccount.Actions {

  private final boolean canBalancelessSpend;
  private final boolean canUpdateExpiry;
  private final boolean canRelinkCard;
  private final boolean canVerifyTickle;
  private final boolean canReconnectPlaid;
  private final boolean canUnlink;
  private final boolean canDeposit;
  private final boolean canWithdraw;

  /**
   * No validation is done, so any of the 256 combinations of flags is accepted.
   */
  $$AutoValue_FiatAccount_Actions(
      boolean canBalancelessSpend,
      boolean canUpdateExpiry,
      boolean canRelinkCard,
      boolean canVerifyTickle,
      boolean canReconnectPlaid,
      boolean canUnlink,
      boolean canDeposit,
      boolean canWithdraw) {
    this.canBalancelessSpend = canBalancelessSpend;
    this.canUpdateExpiry = canUpdateExpiry;
    this.canRelinkCard = canRelinkCard;
    this.canVerifyTickle = canVerifyTickle;
    this.canReconnectPlaid = canReconnectPlaid;
    this.canUnlink = canUnlink;
    this.canDeposit = canDeposit;
    this.canWithdraw = canWithdraw;
  }

  @Override
  public boolean canBalancelessSpend() {
    return canBalancelessSpend;
  }

  @Override
  public boolean canUpdateExpiry() {
    return canUpdateExpiry;
  }

  @Override
  public boolean canRelinkCard() {
    return canRelinkCard;
  }

  @Override
  public boolean canVerifyTickle() {
    return canVerifyTickle;
  }

  @Override
  public boolean canReconnectPlaid() {
    return canReconnectPlaid;
  }

  @Override
  public boolean canUnlink() {
    return canUnlink;
  }

  @Override
  public boolean canDeposit() {
    return canDeposit;
  }

  @Override
  public boolean canWithdraw() {
    return canWithdraw;
  }

  @Override
  public String toString() {
    // The prefix is the simple nested name "Actions" and does not include the outer type.
    return "Actions{"
        + "canBalancelessSpend=" + canBalancelessSpend
        + ", canUpdateExpiry=" + canUpdateExpiry
        + ", canRelinkCard=" + canRelinkCard
        + ", canVerifyTickle=" + canVerifyTickle
        + ", canReconnectPlaid=" + canReconnectPlaid
        + ", canUnlink=" + canUnlink
        + ", canDeposit=" + canDeposit
        + ", canWithdraw=" + canWithdraw
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FiatAccount.Actions) {
      FiatAccount.Actions that = (FiatAccount.Actions) o;
      // Accepts any FiatAccount.Actions implementation and reads it through accessors; all eight
      // flags must match.
      return (this.canBalancelessSpend == that.canBalancelessSpend())
           && (this.canUpdateExpiry == that.canUpdateExpiry())
           && (this.canRelinkCard == that.canRelinkCard())
           && (this.canVerifyTickle == that.canVerifyTickle())
           && (this.canReconnectPlaid == that.canReconnectPlaid())
           && (this.canUnlink == that.canUnlink())
           && (this.canDeposit == that.canDeposit())
           && (this.canWithdraw == that.canWithdraw());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each flag adds 1231 if true or 1237 if false after a multiply by 1000003, in declaration
    // order; all-false and only-canWithdraw-true differ only in the last step, which XORs 1237 in
    // one case and 1231 in the other, so the hashes differ.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= canBalancelessSpend ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canUpdateExpiry ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canRelinkCard ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canVerifyTickle ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canReconnectPlaid ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canUnlink ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canDeposit ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canWithdraw ? 1231 : 1237;
    return h$;
  }

}
