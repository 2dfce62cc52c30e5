/*
 * Builds ReviewPromptManager instances for dependency injection from five providers. Each get call
 * reads every provider and constructs a new manager, so any reuse of one instance must come from
 * whatever wraps this factory. Because the manager's constructor starts its eligibility check at
 * once, every instance built here begins its own server polling.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;

public final class ReviewPromptManagerFactory implements dagger.internal.Factory<ReviewPromptManager> {
  /**
   * Providers are stored rather than their values, so each dependency is resolved only when a
   * manager is built.
   */
  private final javax.inject.Provider<SessionManager> sessionManagerProvider;
  private final javax.inject.Provider<CustomerRepository> customerStoreProvider;
  private final javax.inject.Provider<EventBus> analyticsProvider;
  private final javax.inject.Provider<CustomerApi> promptApiProvider;
  private final javax.inject.Provider<CircleApi> reviewApiProvider;

  @Override
  public ReviewPromptManager get() {
    return createPromptManager();
  }

  public ReviewPromptManagerFactory(
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<CustomerRepository> customerStoreProvider,
      javax.inject.Provider<EventBus> analyticsProvider,
      javax.inject.Provider<CustomerApi> promptApiProvider,
      javax.inject.Provider<CircleApi> reviewApiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.promptApiProvider = promptApiProvider;
    this.reviewApiProvider = reviewApiProvider;
  }

  public ReviewPromptManager createPromptManager() {
    // Provider results are passed in the constructor's parameter order: session, customer store,
    // analytics, prompt API, review API.
    return new ReviewPromptManager(
        sessionManagerProvider.get(),
        customerStoreProvider.get(),
        analyticsProvider.get(),
        promptApiProvider.get(),
        reviewApiProvider.get());
  }

  /**
   * Static equivalent of the constructor; it does no extra work.
   */
  public static ReviewPromptManagerFactory create(
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<CustomerRepository> customerStoreProvider,
      javax.inject.Provider<EventBus> analyticsProvider,
      javax.inject.Provider<CustomerApi> promptApiProvider,
      javax.inject.Provider<CircleApi> reviewApiProvider) {
    return new ReviewPromptManagerFactory(
        sessionManagerProvider, customerStoreProvider, analyticsProvider, promptApiProvider, reviewApiProvider);
  }
}
