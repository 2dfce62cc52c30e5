package com.velrivex.android.rx;

import com.velrivex.android.models.api.Customer;

import rx.functions.Func1;

/**
 * Filters of customer streams.
 */
public final class Filters {

  public static final Func1<Object, Boolean> NOT_NULL = new Func1<Object, Boolean>() {
    @Override public Boolean call(Object o) {
      return o != null;
    }
  };

  /** Customers that have an account, so a balance to show. */
  public static final Func1<Customer, Boolean> BALANCE_FILTER = new Func1<Customer, Boolean>() {
    @Override public Boolean call(Customer customer) {
      return customer.getAccount() != null;
    }
  };

  private Filters() {
  }
}
