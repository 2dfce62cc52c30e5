/*
 * Contract for any model that exposes its Customer through one accessor.
 */
package com.velrivex.android.models.api;

public interface HasCustomer {
  Customer customer();
}
