/*
 * Gives an InteractionGroupCreateView its CustomerRepository by a direct write to its
 * package-visible field.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.CustomerRepository;

public final class InteractionGroupCreateViewMembersInjector {
  public static void injectCustomerRepository(InteractionGroupCreateView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
