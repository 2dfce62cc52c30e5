/*
 * Immutable pair of Money amounts, spend and withdrawal, nested under MfaSettings; both are stored
 * without checks and may be null. equals accepts any MfaSettings.MfaSetting and compares the two
 * amounts null-safely, and hashCode mixes them in the same order.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_MfaSettings_MfaSetting extends MfaSettings.MfaSetting {

  private final Money spend;
  
  private final Money withdrawal;

  /**
   * Arguments are not validated, so an absent amount is represented by null.
   */
  $$AutoValue_MfaSettings_MfaSetting(
      Money spend,
      Money withdrawal) {
    
    
    this.spend = spend;
    
    this.withdrawal = withdrawal;
  }

  @Override
  public Money spend() {
    
    return spend;
  }

  @Override
  public Money withdrawal() {
    
    return withdrawal;
  }

  @Override
  public String toString() {
    return "MfaSetting{"
        + "spend=" + spend + ", "
        + "withdrawal=" + withdrawal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MfaSettings.MfaSetting) {
      MfaSettings.MfaSetting that = (MfaSettings.MfaSetting) o;
      return 
          (this.spend == null ? that.spend() == null : this.spend.equals(that.spend()))
           && (this.withdrawal == null ? that.withdrawal() == null : this.withdrawal.equals(that.withdrawal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both amounts null, 1000003 is multiplied by 1000003 in wrapping int arithmetic, giving
    // -721379959, and the two XORs with 0 leave that unchanged. Only Money.hashCode moves the
    // result away from this value.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (spend == null) ? 0 : this.spend.hashCode();
    h1 *= 1000003;
    h1 ^= (withdrawal == null) ? 0 : this.withdrawal.hashCode();
    return h1;
  }

}
