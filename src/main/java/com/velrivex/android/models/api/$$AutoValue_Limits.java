/*
 * Immutable grouping of four Limit values (deposit, spend, withdrawal and balanceless), each
 * stored as given and possibly null. equals and hashCode delegate to Limit's own methods slot by
 * slot, so two Limits objects match only when every slot holds equal Limits or both hold null.
 */
package com.velrivex.android.models.api;

abstract class $$AutoValue_Limits extends Limits {

  private final Limit deposit;
  
  private final Limit spend;
  
  private final Limit withdrawal;
  
  private final Limit balanceless;

  /**
   * No null checks: a slot with no limit is kept as null, and callers of deposit() and the other
   * accessors must expect that.
   */
  $$AutoValue_Limits(
      Limit deposit,
      Limit spend,
      Limit withdrawal,
      Limit balanceless) {
    
    
    this.deposit = deposit;
    
    this.spend = spend;
    
    this.withdrawal = withdrawal;
    
    this.balanceless = balanceless;
  }

  @Override
  public Limit deposit() {
    
    return deposit;
  }

  @Override
  public Limit spend() {
    
    return spend;
  }

  @Override
  public Limit withdrawal() {
    
    return withdrawal;
  }

  @Override
  public Limit balanceless() {
    
    return balanceless;
  }

  @Override
  public String toString() {
    return "Limits{"
        + "deposit=" + deposit + ", "
        + "spend=" + spend + ", "
        + "withdrawal=" + withdrawal + ", "
        + "balanceless=" + balanceless
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Limits) {
      Limits that = (Limits) o;
      // Slots are compared in field order. A null slot matches only a null slot on the other
      // object.
      return 
          (this.deposit == null ? that.deposit() == null : this.deposit.equals(that.deposit()))
           && (this.spend == null ? that.spend() == null : this.spend.equals(that.spend()))
           && (this.withdrawal == null ? that.withdrawal() == null : this.withdrawal.equals(that.withdrawal()))
           && (this.balanceless == null ? that.balanceless() == null : this.balanceless.equals(that.balanceless()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as Limit, with each Limit's own hash fed
    // in. Because every slot enters at a different step, swapping deposit and spend usually
    // changes the result even though the set of values is the same.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (deposit == null) ? 0 : this.deposit.hashCode();
    h1 *= 1000003;
    h1 ^= (spend == null) ? 0 : this.spend.hashCode();
    h1 *= 1000003;
    h1 ^= (withdrawal == null) ? 0 : this.withdrawal.hashCode();
    h1 *= 1000003;
    h1 ^= (balanceless == null) ? 0 : this.balanceless.hashCode();
    return h1;
  }

}
