/*
 * Supplies a CountryCatalog built by ServiceModule.providePickupManager from a SessionManager, a
 * CustomerRepository, the CircleApi and the SecurePreferencesProvider. The factory stores only the
 * module and the four providers. Each get() resolves all four again, in that order, and calls the
 * module anew, rejecting a null result with NullPointerException.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.util.SecurePreferencesProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedApiFactory implements Factory<CountryCatalog> {
  private final ServiceModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerRepository> apiConfigProvider;

  private final Provider<CircleApi> apiV4Provider;

  private final Provider<SecurePreferencesProvider> keyStoreProvider;

  public FeedApiFactory(ServiceModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> apiConfigProvider,
      Provider<CircleApi> apiV4Provider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.apiV4Provider = apiV4Provider;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public CountryCatalog get() {
    return provideFeedApi();
  }

  public CountryCatalog provideFeedApi() {
    // The providers are resolved left to right before the call, so a failure while building the
    // SessionManager stops the CustomerRepository, CircleApi and key store providers from being
    // asked at all.
    return Preconditions.checkNotNull(module.providePickupManager(sessionManagerProvider.get(), apiConfigProvider.get(), apiV4Provider.get(), keyStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeedApiFactory create(ServiceModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> apiConfigProvider,
      Provider<CircleApi> apiV4Provider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    return new FeedApiFactory(module, sessionManagerProvider, apiConfigProvider, apiV4Provider, keyStoreProvider);
  }
}
