/*
 * Static setter that stores a CustomerRepository in the activity's package-private api field, with
 * no null check.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.CustomerRepository;

public final class EmailVerificationRequiredActivityMembersInjector {
  public static void injectCustomerStore(EmailVerificationRequiredActivity instance,
      CustomerRepository customerStore) {
    instance.api = customerStore;
  }
}
