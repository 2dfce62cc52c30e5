/*
 * Builds the SessionManager from eleven inputs taken from providers: the EventBus, the
 * Application, three ResultCachingProxy holders for CustomerApi, CircleApi and ShortCodeService,
 * Gson, the SecurePreferencesProvider, CustomerPreferences, AnalyticsManager, MixpanelTracker and
 * DeviceSettings. All eleven are resolved on each get() and passed in that order to
 * ServiceModule.provideSessionManager. The factory stores nothing but the module and the
 * providers. The constructor, create and the module call share one parameter order, so adding an
 * input means changing all three together.
 */
package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.shortcode.ShortCodeService;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A creation functor for {@link com.velrivex.android.api.SessionManager}
 */
public final class SessionManagerFactory implements Factory<SessionManager> {
  private final ServiceModule module;

  private final Provider<EventBus> analyticsSinkProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The three holder providers supply the proxies themselves rather than the wrapped APIs. They
   * have the same types that ApiV2HolderFactory, ApiV4HolderFactory and MediaHolderFactory
   * produce.
   */
  private final Provider<ResultCachingProxy<CustomerApi>> apiV2HolderProvider;

  private final Provider<ResultCachingProxy<CircleApi>> apiV4HolderProvider;

  private final Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SecurePreferencesProvider> keyStoreProvider;

  private final Provider<CustomerPreferences> secureJsonStoreProvider;

  private final Provider<AnalyticsManager> attributionProvider;

  private final Provider<MixpanelTracker> eventTrackerProvider;

  private final Provider<DeviceSettings> configApiProvider;

  /**
   * The constructor only stores the providers and asks none of them, so nothing is built until
   * get() or provideSessionManager() runs.
   */
  public SessionManagerFactory(ServiceModule module,
      Provider<EventBus> analyticsSinkProvider,
      Provider<Application> applicationProvider,
      Provider<ResultCachingProxy<CustomerApi>> apiV2HolderProvider,
      Provider<ResultCachingProxy<CircleApi>> apiV4HolderProvider,
      Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<AnalyticsManager> attributionProvider,
      Provider<MixpanelTracker> eventTrackerProvider,
      Provider<DeviceSettings> configApiProvider) {
    this.module = module;
    this.analyticsSinkProvider = analyticsSinkProvider;
    this.applicationProvider = applicationProvider;
    this.apiV2HolderProvider = apiV2HolderProvider;
    this.apiV4HolderProvider = apiV4HolderProvider;
    this.mediaHolderProvider = mediaHolderProvider;
    this.gsonProvider = gsonProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.secureJsonStoreProvider = secureJsonStoreProvider;
    this.attributionProvider = attributionProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.configApiProvider = configApiProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager();
  }

  public SessionManager provideSessionManager() {
    // Evaluation goes left to right through the eleven providers before the module runs, and an
    // exception from any provider stops the rest from being asked. Every get() repeats all eleven
    // lookups and the module call. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSessionManager(analyticsSinkProvider.get(), applicationProvider.get(), apiV2HolderProvider.get(), apiV4HolderProvider.get(), mediaHolderProvider.get(), gsonProvider.get(), keyStoreProvider.get(), secureJsonStoreProvider.get(), attributionProvider.get(), eventTrackerProvider.get(), configApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator only forwards to the constructor, in the same order.
   */
  public static SessionManagerFactory create(ServiceModule module,
      Provider<EventBus> analyticsSinkProvider,
      Provider<Application> applicationProvider,
      Provider<ResultCachingProxy<CustomerApi>> apiV2HolderProvider,
      Provider<ResultCachingProxy<CircleApi>> apiV4HolderProvider,
      Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<AnalyticsManager> attributionProvider,
      Provider<MixpanelTracker> eventTrackerProvider,
      Provider<DeviceSettings> configApiProvider) {
    return new SessionManagerFactory(module, analyticsSinkProvider, applicationProvider, apiV2HolderProvider, apiV4HolderProvider, mediaHolderProvider, gsonProvider, keyStoreProvider, secureJsonStoreProvider, attributionProvider, eventTrackerProvider, configApiProvider);
  }
}
