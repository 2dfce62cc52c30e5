/*
 * Dagger factory for IdentityManager that keeps providers for an EventBus, a SessionManager and a
 * CircleApi, and builds a new IdentityManager from them each time get() or create() is called.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdentityManagerFactory implements Factory<IdentityManager> {
  private final Provider<EventBus> analyticsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CircleApi> apiProvider;

  @Override
public IdentityManager get() {  return create();
  }

  public IdentityManagerFactory(Provider<EventBus> analyticsProvider, Provider<SessionManager> sessionManagerProvider, Provider<CircleApi> apiProvider) {
    this.analyticsProvider = analyticsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Pulls each dependency from its provider at call time, in constructor order: analytics, session
   * manager, API.
   */
  public IdentityManager create() {
    return new IdentityManager(analyticsProvider.get(), sessionManagerProvider.get(), apiProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until an instance is requested.
   */
  public static IdentityManagerFactory create(Provider<EventBus> analyticsProvider, Provider<SessionManager> sessionManagerProvider, Provider<CircleApi> apiProvider) {
    return new IdentityManagerFactory(analyticsProvider, sessionManagerProvider, apiProvider);
  }
}
