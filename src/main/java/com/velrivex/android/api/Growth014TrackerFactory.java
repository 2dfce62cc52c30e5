package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Growth014TrackerFactory implements Factory<Growth014Tracker> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<CustomerRepository> customerStoreProvider;
  private final Provider<CustomerSettings> growthFlagStoreProvider;
  private final Provider<ReviewPromptManager> promptManagerProvider;

  public Growth014TrackerFactory(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerRepository> customerStoreProvider,
      Provider<CustomerSettings> growthFlagStoreProvider,
      Provider<ReviewPromptManager> promptManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.growthFlagStoreProvider = growthFlagStoreProvider;
    this.promptManagerProvider = promptManagerProvider;
  }

  @Override
  public Growth014Tracker get() {
    return new Growth014Tracker(
        analyticsProvider.get(),
        customerStoreProvider.get(),
        growthFlagStoreProvider.get(),
        promptManagerProvider.get());
  }

  public static Growth014TrackerFactory create(
      Provider<EventBus> analyticsProvider,
      Provider<CustomerRepository> customerStoreProvider,
      Provider<CustomerSettings> growthFlagStoreProvider,
      Provider<ReviewPromptManager> promptManagerProvider) {
    return new Growth014TrackerFactory(analyticsProvider, customerStoreProvider, growthFlagStoreProvider, promptManagerProvider);
  }
}
