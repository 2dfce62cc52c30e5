/*
 * Dagger members injector that fills the view's package-visible customerManager field.
 * injectMembers pulls a value from the provider on each call and hands it to the static
 * injectCustomerManager, which can also be called directly. The field is assigned directly rather
 * than through a setter, so the view must stay in this package.
 */
package com.velrivex.android.ui.messaging.models;

import dagger.MembersInjector;

import com.velrivex.android.api.CustomerRepository;

import javax.inject.Provider;

public final class InteractionGroupCreate1on1View_MembersInjector
    implements MembersInjector<InteractionGroupCreate1on1View> {
  private final Provider<CustomerRepository> customerManagerProvider;

  public InteractionGroupCreate1on1View_MembersInjector(
      Provider<CustomerRepository> customerManagerProvider) {
    this.customerManagerProvider = customerManagerProvider;
  }

  public static MembersInjector<InteractionGroupCreate1on1View> create(
      Provider<CustomerRepository> customerManagerProvider) {
    return new InteractionGroupCreate1on1View_MembersInjector(customerManagerProvider);
  }

  @Override
  public void injectMembers(InteractionGroupCreate1on1View instance) {
    injectCustomerManager(instance, customerManagerProvider.get());
  }

  public static void injectCustomerManager(InteractionGroupCreate1on1View instance,
      CustomerRepository customerManager) {
    instance.customerManager = customerManager;
  }
}
