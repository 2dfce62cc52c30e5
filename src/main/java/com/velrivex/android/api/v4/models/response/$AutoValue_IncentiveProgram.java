/*
 * Value class holding a required display message and an optional amount, with equality, hashing
 * and text form all based on those two properties.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.Money;

abstract class $AutoValue_IncentiveProgram extends IncentiveProgram {

  private final String displayMessage;
  private final Money amount;

  $AutoValue_IncentiveProgram(
      String displayMessage,
      Money amount) {
    // Only displayMessage is checked, which lets equals and hashCode call its methods without a
    // null guard while amount needs one.
    if (displayMessage == null) {
      throw new NullPointerException("Null displayMessage");
    }
    this.displayMessage = displayMessage;
    this.amount = amount;
  }

  @Override
  public String displayMessage() {
    return displayMessage;
  }

  @Override
  public Money amount() {
    return amount;
  }

  @Override
  public String toString() {
    return "IncentiveProgram{"
        + "displayMessage=" + displayMessage + ", "
        + "amount=" + amount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IncentiveProgram) {
      IncentiveProgram that = (IncentiveProgram) o;
      return (this.displayMessage.equals(that.displayMessage()))
           && ((this.amount == null) ? (that.amount() == null) : this.amount.equals(that.amount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes with multiplier 1000003: h = 1 becomes 1000003, and a message "a" (hash 97) turns it
    // into 1000003 ^ 97 = 999970 before the next multiply; a null amount adds 0.
    int h = 1;
    h *= 1000003;
    h ^= this.displayMessage.hashCode();
    h *= 1000003;
    h ^= (amount == null) ? 0 : this.amount.hashCode();
    return h;
  }

}
