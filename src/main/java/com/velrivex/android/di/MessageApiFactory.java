/*
 * Supplies a RemoteConfigManager from eight providers: context, SessionManager, CustomerApi,
 * SecurePreferencesProvider, Gson, CustomerPreferences, CountryCodeSource and MixpanelTracker. It
 * passes them to ServiceModule.provideRemoteConfigManager. Nothing is stored between calls, so
 * every get() resolves all eight again and calls the module anew. The constructor, create and the
 * module call all use this same order.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageApiFactory implements Factory<RemoteConfigManager> {
  /**
   * The module's provideRemoteConfigManager does the actual construction; the factory only gathers
   * its inputs.
   */
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerApi> apiV2Provider;

  private final Provider<SecurePreferencesProvider> keyStoreProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CustomerPreferences> secureJsonStoreProvider;

  private final Provider<CountryCodeSource> userApiProvider;

  private final Provider<MixpanelTracker> eventTrackerProvider;

  public MessageApiFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> apiV2Provider,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<Gson> gsonProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<CountryCodeSource> userApiProvider,
      Provider<MixpanelTracker> eventTrackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiV2Provider = apiV2Provider;
    this.keyStoreProvider = keyStoreProvider;
    this.gsonProvider = gsonProvider;
    this.secureJsonStoreProvider = secureJsonStoreProvider;
    this.userApiProvider = userApiProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return provideMessageApi();
  }

  public RemoteConfigManager provideMessageApi() {
    // Argument evaluation runs left to right, so the context provider is asked first and the
    // MixpanelTracker provider last. If any provider throws, the later ones are not asked and the
    // module method never runs. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRemoteConfigManager(contextProvider.get(), sessionManagerProvider.get(), apiV2Provider.get(), keyStoreProvider.get(), gsonProvider.get(), secureJsonStoreProvider.get(), userApiProvider.get(), eventTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator uses the constructor's exact parameter order; it only forwards, adding no
   * checks.
   */
  public static MessageApiFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerApi> apiV2Provider,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<Gson> gsonProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<CountryCodeSource> userApiProvider,
      Provider<MixpanelTracker> eventTrackerProvider) {
    return new MessageApiFactory(module, contextProvider, sessionManagerProvider, apiV2Provider, keyStoreProvider, gsonProvider, secureJsonStoreProvider, userApiProvider, eventTrackerProvider);
  }
}
