/*
 * Static setters that write three collaborators into package-private fields of a
 * ContactPickerAdapter, one field per method, with no checks.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

public final class ContactPickerAdapterMembersInjector {
  public static void injectContactStore(ContactPickerAdapter instance, ContactUploader contactStore) {
    instance.contactStore = contactStore;
  }

  public static void injectCustomerStore(ContactPickerAdapter instance, CustomerRepository customerStore) {
    instance.customerStore = customerStore;
  }

  /**
   * The CustomerSettings value is stored in the field named contactSource.
   */
  public static void injectContactSource(ContactPickerAdapter instance, CustomerSettings contactSource) {
    instance.contactSource = contactSource;
  }
}
