/*
 * Supplies a FiatAccountService for dependency injection through
 * ServiceModule.provideFiatAccountsManager. It holds ten providers, reads each one only when get()
 * runs, and passes the results by position in field order. One of them is a
 * Provider<CustomerRepository>, the type ApiProviderFactory produces, so building this service may
 * first build the repository. A null from the module makes checkNotNull throw instead of returning
 * it.
 */
package com.velrivex.android.di;

import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.shortcode.ShortCodeService;
import com.velrivex.android.util.SecurePreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceProviderFactory implements Factory<FiatAccountService> {
  private final ServiceModule module;
  private final Provider<EventBus> eventBus;
  private final Provider<ResultCachingProxy<CustomerApi>> v2Client;
  private final Provider<ResultCachingProxy<CircleApi>> v4Client;
  /**
   * A third caching proxy, wrapping ShortCodeService, alongside the proxies for the v2 and v4
   * APIs.
   */
  private final Provider<ResultCachingProxy<ShortCodeService>> queueClient;
  private final Provider<SessionManager> sessionManager;
  private final Provider<CustomerRepository> apiConfig;
  private final Provider<RemoteConfigManager> tokenStore;
  private final Provider<AnalyticsManager> analyticsManager;
  private final Provider<SecurePreferencesProvider> networkMonitor;
  private final Provider<com.google.gson.Gson> gson;

  public ApiServiceProviderFactory(
      ServiceModule module,
      Provider<EventBus> eventBus,
      Provider<ResultCachingProxy<CustomerApi>> v2Client,
      Provider<ResultCachingProxy<CircleApi>> v4Client,
      Provider<ResultCachingProxy<ShortCodeService>> queueClient,
      Provider<SessionManager> sessionManager,
      Provider<CustomerRepository> apiConfig,
      Provider<RemoteConfigManager> tokenStore,
      Provider<AnalyticsManager> analyticsManager,
      Provider<SecurePreferencesProvider> networkMonitor,
      Provider<com.google.gson.Gson> gson) {
    this.module = module;
    this.eventBus = eventBus;
    this.v2Client = v2Client;
    this.v4Client = v4Client;
    this.queueClient = queueClient;
    this.sessionManager = sessionManager;
    this.apiConfig = apiConfig;
    this.tokenStore = tokenStore;
    this.analyticsManager = analyticsManager;
    this.networkMonitor = networkMonitor;
    this.gson = gson;
  }

  @Override
  public FiatAccountService get() {
    return provideApiService();
  }

  public FiatAccountService provideApiService() {
    // The arguments are evaluated left to right, so eventBus is resolved first and gson last; a
    // provider that throws stops the later ones from being resolved. The module matches these
    // arguments by position.
    return Preconditions.checkNotNull(module.provideFiatAccountsManager(
        eventBus.get(),
        v2Client.get(),
        v4Client.get(),
        queueClient.get(),
        sessionManager.get(),
        apiConfig.get(),
        tokenStore.get(),
        analyticsManager.get(),
        networkMonitor.get(),
        gson.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor in the same argument order.
   */
  public static ApiServiceProviderFactory create(
      ServiceModule module,
      Provider<EventBus> eventBus,
      Provider<ResultCachingProxy<CustomerApi>> v2Client,
      Provider<ResultCachingProxy<CircleApi>> v4Client,
      Provider<ResultCachingProxy<ShortCodeService>> queueClient,
      Provider<SessionManager> sessionManager,
      Provider<CustomerRepository> apiConfig,
      Provider<RemoteConfigManager> tokenStore,
      Provider<AnalyticsManager> analyticsManager,
      Provider<SecurePreferencesProvider> networkMonitor,
      Provider<com.google.gson.Gson> gson) {
    return new ApiServiceProviderFactory(module, eventBus, v2Client, v4Client, queueClient, sessionManager, apiConfig, tokenStore, analyticsManager, networkMonitor, gson);
  }
}
