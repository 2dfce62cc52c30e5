/*
 * Dagger factory for FacebookLinkManager: it holds providers for the five constructor dependencies
 * and builds a new manager on every get() or create() call, since nothing is cached here.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FacebookLinkManagerFactory implements Factory<FacebookLinkManager> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerRepository> customerManagerProvider;

  private final Provider<CircleApi> apiProvider;

  private final Provider<CustomerSettings> syncStateProvider;

  private final Provider<ContactUploader> profileRepositoryProvider;

  @Override
public FacebookLinkManager get() {  return create();
  }

  public FacebookLinkManagerFactory(Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerManagerProvider, Provider<CircleApi> apiProvider, Provider<CustomerSettings> syncStateProvider, Provider<ContactUploader> profileRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.apiProvider = apiProvider;
    this.syncStateProvider = syncStateProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  /**
   * Each dependency is taken from its provider at call time. Because the FacebookLinkManager
   * constructor subscribes its contact-fetch stream at once, every instance built here starts its
   * own subscription.
   */
  public FacebookLinkManager create() {
    return new FacebookLinkManager(sessionManagerProvider.get(), customerManagerProvider.get(), apiProvider.get(), syncStateProvider.get(), profileRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no dependency is requested until get() or
   * create() runs.
   */
  public static FacebookLinkManagerFactory create(Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerManagerProvider, Provider<CircleApi> apiProvider, Provider<CustomerSettings> syncStateProvider, Provider<ContactUploader> profileRepositoryProvider) {
    return new FacebookLinkManagerFactory(sessionManagerProvider, customerManagerProvider, apiProvider, syncStateProvider, profileRepositoryProvider);
  }
}
