package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.CustomerRepository;

public final class InteractionGroupCreateViewMembersInjector implements dagger.MembersInjector<InteractionGroupCreateView> {
  public static void injectCustomerRepository(InteractionGroupCreateView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
