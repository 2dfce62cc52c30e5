package com.velrivex.android.ui.send;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;

/**
 * Error when a spend exceeds a customer's limit.
 */
public class SpendOverLimitException extends RuntimeException {
  /**
   * Unchecked, unlike SpendOverBalanceException; keeps both the customer and the money given.
   */
  public final Customer customer;
  public final Money money;

  public SpendOverLimitException(Customer customer, Money money) {
    this.customer = customer;
    this.money = money;
  }
}
