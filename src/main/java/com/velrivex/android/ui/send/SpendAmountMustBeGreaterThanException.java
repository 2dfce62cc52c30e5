/*
 * Unchecked exception holding a Money value in a public field, with no message or cause.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.models.Money;

class SpendAmountMustBeGreaterThanException extends RuntimeException {
  public final Money money;

  public SpendAmountMustBeGreaterThanException(Money money) {
    this.money = money;
  }
}
