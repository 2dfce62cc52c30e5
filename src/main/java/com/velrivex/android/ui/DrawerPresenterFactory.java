/*
 * Builds a new DrawerFragment.DrawerExperiment each time get or create is called, calling get on
 * all four providers at that moment rather than when the factory is constructed. get returns the
 * result as a plain Object because the class implements the raw Factory type.
 */
package com.velrivex.android.ui;

import android.content.Context;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

import javax.inject.Provider;

public final class DrawerPresenterFactory implements dagger.internal.Factory {
  private final Provider<EventBus> analyticsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CustomerRepository> customerStoreProvider;

  private final Provider<CustomerSettings> contactSourceProvider;

  @Override
  public Object get() {
    return create();
  }

  public DrawerPresenterFactory(Provider<EventBus> analyticsProvider,
      Provider<Context> contextProvider, Provider<CustomerRepository> customerStoreProvider,
      Provider<CustomerSettings> contactSourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contactSourceProvider = contactSourceProvider;
  }

  /**
   * The argument order must match the DrawerExperiment constructor: analytics, context, customer
   * repository, then contact settings.
   */
  public DrawerFragment.DrawerExperiment create() {
    return new DrawerFragment.DrawerExperiment(analyticsProvider.get(), contextProvider.get(),
        customerStoreProvider.get(), contactSourceProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the providers and calls none of them.
   */
  public static DrawerPresenterFactory newInstance(Provider<EventBus> analyticsProvider,
      Provider<Context> contextProvider, Provider<CustomerRepository> customerStoreProvider,
      Provider<CustomerSettings> contactSourceProvider) {
    return new DrawerPresenterFactory(analyticsProvider, contextProvider, customerStoreProvider,
        contactSourceProvider);
  }
}
