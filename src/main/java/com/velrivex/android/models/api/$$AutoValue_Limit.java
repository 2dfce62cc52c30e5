/*
 * Immutable value holding one limit: five Money amounts plus a capEnabled flag, all set once in
 * the constructor and returned unchanged by the accessors. The constructor stores every argument
 * without a check, so any Money field may be null. For that reason equals and hashCode treat null
 * as a value of its own. equals accepts any Limit and compares through its accessors, and hashCode
 * mixes the same fields in the same order that equals checks them.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_Limit extends Limit {

  private final Money available;
  
  private final Money cap;
  
  private final Money used;
  
  private final Money min;
  
  private final Money max;
  
  private final boolean capEnabled;

  /**
   * No argument is validated, so a Limit can hold null in any Money slot, and callers of
   * available(), cap() and the other amount accessors must be ready for it.
   */
  $$AutoValue_Limit(
      Money available,
      Money cap,
      Money used,
      Money min,
      Money max,
      boolean capEnabled) {
    
    
    this.available = available;
    
    this.cap = cap;
    
    this.used = used;
    
    this.min = min;
    
    this.max = max;
    
    this.capEnabled = capEnabled;
  }

  @Override
  public Money available() {
    
    return available;
  }

  @Override
  public Money cap() {
    
    return cap;
  }

  @Override
  public Money used() {
    
    return used;
  }

  @Override
  public Money min() {
    
    return min;
  }

  @Override
  public Money max() {
    
    return max;
  }

  @Override
  public boolean capEnabled() {
    
    return capEnabled;
  }

  @Override
  public String toString() {
    return "Limit{"
        + "available=" + available + ", "
        + "cap=" + cap + ", "
        + "used=" + used + ", "
        + "min=" + min + ", "
        + "max=" + max + ", "
        + "capEnabled=" + capEnabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Limit) {
      Limit that = (Limit) o;
      // Each Money pair matches when both sides are null, or when this side's equals accepts the
      // other; the primitive flag is compared with ==. The && chain stops at the first slot that
      // differs.
      return 
          (this.available == null ? that.available() == null : this.available.equals(that.available()))
           && (this.cap == null ? that.cap() == null : this.cap.equals(that.cap()))
           && (this.used == null ? that.used() == null : this.used.equals(that.used()))
           && (this.min == null ? that.min() == null : this.min.equals(that.min()))
           && (this.max == null ? that.max() == null : this.max.equals(that.max()))
           && this.capEnabled == that.capEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, before each field, multiplies by 1000003 and then XORs in that field's
    // hash, using 0 for null. Int overflow wraps around and is part of the mixing.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (available == null) ? 0 : this.available.hashCode();
    h1 *= 1000003;
    h1 ^= (cap == null) ? 0 : this.cap.hashCode();
    h1 *= 1000003;
    h1 ^= (used == null) ? 0 : this.used.hashCode();
    h1 *= 1000003;
    h1 ^= (min == null) ? 0 : this.min.hashCode();
    h1 *= 1000003;
    h1 ^= (max == null) ? 0 : this.max.hashCode();
    h1 *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the primitive
    // flag contributes exactly what a boxed Boolean would.
    h1 ^= capEnabled ? 1231 : 1237;
    return h1;
  }

}
