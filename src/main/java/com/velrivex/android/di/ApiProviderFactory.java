/*
 * Supplies a CustomerRepository for dependency injection by calling
 * ServiceModule.provideCustomerManager. It holds twelve providers and reads each one only when
 * get() runs, then passes the results by position to the module method. If the module returns
 * null, Preconditions.checkNotNull throws instead of returning it. Each get() calls the module
 * again, so whether the same instance comes back depends on the module and on any scoping around
 * this factory.
 */
package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.SecurePreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiProviderFactory implements Factory<CustomerRepository> {
  /**
   * The module does the actual construction; this factory only resolves its arguments.
   */
  private final ServiceModule module;
  private final Provider<EventBus> eventBus;
  private final Provider<Application> application;
  private final Provider<CustomerSettings> apiConfig;
  private final Provider<ResultCachingProxy<CustomerApi>> v2Client;
  private final Provider<ResultCachingProxy<CircleApi>> v4Client;
  private final Provider<SessionManager> sessionManager;
  private final Provider<CustomerPreferences> clock;
  private final Provider<AnalyticsManager> analyticsManager;
  private final Provider<ImageUploader> deviceInfo;
  private final Provider<SecurePreferencesProvider> networkMonitor;
  private final Provider<RemoteConfigManager> tokenStore;
  private final Provider<FingerprintAuth> localeProvider;

  public ApiProviderFactory(
      ServiceModule module,
      Provider<EventBus> eventBus,
      Provider<Application> application,
      Provider<CustomerSettings> apiConfig,
      Provider<ResultCachingProxy<CustomerApi>> v2Client,
      Provider<ResultCachingProxy<CircleApi>> v4Client,
      Provider<SessionManager> sessionManager,
      Provider<CustomerPreferences> clock,
      Provider<AnalyticsManager> analyticsManager,
      Provider<ImageUploader> deviceInfo,
      Provider<SecurePreferencesProvider> networkMonitor,
      Provider<RemoteConfigManager> tokenStore,
      Provider<FingerprintAuth> localeProvider) {
    this.module = module;
    this.eventBus = eventBus;
    this.application = application;
    this.apiConfig = apiConfig;
    this.v2Client = v2Client;
    this.v4Client = v4Client;
    this.sessionManager = sessionManager;
    this.clock = clock;
    this.analyticsManager = analyticsManager;
    this.deviceInfo = deviceInfo;
    this.networkMonitor = networkMonitor;
    this.tokenStore = tokenStore;
    this.localeProvider = localeProvider;
  }

  @Override
  public CustomerRepository get() {
    // get() is the entry point of the Factory interface and simply delegates to provideApi.
    return provideApi();
  }

  public CustomerRepository provideApi() {
    // Java evaluates these get() calls left to right, so dependencies are resolved in this order,
    // and a provider that throws stops the rest from being resolved. The module method matches
    // arguments by position, so reordering them here, or its parameters there, changes which
    // object fills which role.
    return Preconditions.checkNotNull(module.provideCustomerManager(
        eventBus.get(),
        application.get(),
        apiConfig.get(),
        v2Client.get(),
        v4Client.get(),
        sessionManager.get(),
        clock.get(),
        analyticsManager.get(),
        deviceInfo.get(),
        networkMonitor.get(),
        tokenStore.get(),
        localeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, taking the same arguments in the same order.
   */
  public static ApiProviderFactory create(
      ServiceModule module,
      Provider<EventBus> eventBus,
      Provider<Application> application,
      Provider<CustomerSettings> apiConfig,
      Provider<ResultCachingProxy<CustomerApi>> v2Client,
      Provider<ResultCachingProxy<CircleApi>> v4Client,
      Provider<SessionManager> sessionManager,
      Provider<CustomerPreferences> clock,
      Provider<AnalyticsManager> analyticsManager,
      Provider<ImageUploader> deviceInfo,
      Provider<SecurePreferencesProvider> networkMonitor,
      Provider<RemoteConfigManager> tokenStore,
      Provider<FingerprintAuth> localeProvider) {
    return new ApiProviderFactory(module, eventBus, application, apiConfig, v2Client, v4Client, sessionManager, clock, analyticsManager, deviceInfo, networkMonitor, tokenStore, localeProvider);
  }
}
