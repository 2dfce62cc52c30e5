package com.velrivex.android.ui;

import com.velrivex.android.api.CustomerRepository;

public final class EmailVerificationRequiredActivityMembersInjector
    implements a.b<EmailVerificationRequiredActivity> {
  public static void injectCustomerStore(EmailVerificationRequiredActivity instance,
      CustomerRepository customerStore) {
    instance.api = customerStore;
  }
}
