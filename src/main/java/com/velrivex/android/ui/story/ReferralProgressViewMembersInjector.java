/*
 * A single static setter stores a CustomerRepository into a ReferralProgressView's field,
 * unchecked, replacing any earlier value.
 */
package com.velrivex.android.ui.story;

import com.velrivex.android.api.CustomerRepository;

public final class ReferralProgressViewMembersInjector {
  public static void injectCustomerRepository(ReferralProgressView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
