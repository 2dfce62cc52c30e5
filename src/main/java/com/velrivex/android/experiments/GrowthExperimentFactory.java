package com.velrivex.android.experiments;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrowthExperimentFactory implements Factory<GrowthExperiment> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<CustomerSettings> experimentStoreProvider;

  public GrowthExperimentFactory(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerSettings> experimentStoreProvider) {
    this.analyticsProvider = analyticsProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.experimentStoreProvider = experimentStoreProvider;
  }

  @Override
  public GrowthExperiment get() {
    return new GrowthExperiment(
        analyticsProvider.get(),
        customerRepositoryProvider.get(),
        experimentStoreProvider.get());
  }

  public static GrowthExperimentFactory create(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerSettings> experimentStoreProvider) {
    return new GrowthExperimentFactory(analyticsProvider, customerRepositoryProvider, experimentStoreProvider);
  }
}
