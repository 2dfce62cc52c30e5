/*
 * Gathers an Application, an EventBus, a SessionManager and a SecurePreferencesProvider from their
 * providers and hands them, in that order, to ServiceModule.providePinManager. The factory keeps
 * only the module and the providers, so each get() repeats the lookups and the module call. A null
 * result fails with NullPointerException.
 */
package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.util.SecurePreferencesProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A creation functor for {@link com.velrivex.android.api.PinManager}
 */
public final class ProfileApiFactory implements Factory<PinManager> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> analyticsSinkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SecurePreferencesProvider> keyStoreProvider;

  public ProfileApiFactory(ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> analyticsSinkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.analyticsSinkProvider = analyticsSinkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public PinManager get() {
    return provideProfileApi();
  }

  public PinManager provideProfileApi() {
    // The four providers are resolved left to right before providePinManager runs, so an exception
    // from the application or event bus provider means the session and key store providers are
    // never asked.
    return Preconditions.checkNotNull(module.providePinManager(applicationProvider.get(), analyticsSinkProvider.get(), sessionManagerProvider.get(), keyStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator uses the constructor's exact parameter order.
   */
  public static ProfileApiFactory create(ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> analyticsSinkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    return new ProfileApiFactory(module, applicationProvider, analyticsSinkProvider, sessionManagerProvider, keyStoreProvider);
  }
}
