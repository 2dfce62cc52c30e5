package com.velrivex.android.ui;

import android.content.Context;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

import javax.a.a_2;

public final class DrawerPresenterFactory implements a.a.c {
  private final a_2<EventBus> analyticsProvider;

  private final a_2<Context> contextProvider;

  private final a_2<CustomerRepository> customerStoreProvider;

  private final a_2<CustomerSettings> contactSourceProvider;

  @Override
  public Object b() {
    return create();
  }

  public DrawerPresenterFactory(a_2<EventBus> analyticsProvider,
      a_2<Context> contextProvider, a_2<CustomerRepository> customerStoreProvider,
      a_2<CustomerSettings> contactSourceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contactSourceProvider = contactSourceProvider;
  }

  public DrawerFragment.DrawerExperiment create() {
    return new DrawerFragment.DrawerExperiment(analyticsProvider.b(), contextProvider.b(),
        customerStoreProvider.b(), contactSourceProvider.b());
  }

  public static DrawerPresenterFactory newInstance(a_2<EventBus> analyticsProvider,
      a_2<Context> contextProvider, a_2<CustomerRepository> customerStoreProvider,
      a_2<CustomerSettings> contactSourceProvider) {
    return new DrawerPresenterFactory(analyticsProvider, contextProvider, customerStoreProvider,
        contactSourceProvider);
  }
}
