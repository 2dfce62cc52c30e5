/*
 * Checked exception holding a Currency in a public final field, with no message or cause.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.models.Currency;

/**
 * Error when balance is overdrawn.
 */
public class SpendOverBalanceException extends Exception {
  public final Currency currency;

  public SpendOverBalanceException(Currency currency) {
    this.currency = currency;
  }
}
