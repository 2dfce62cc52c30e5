/*
 * Supplies an ImageUploader built by ServiceModule.provideAccountSyncManager from an OkHttpClient,
 * the CircleApi and a SessionManager, each taken from its provider. Every get() repeats those
 * three lookups and the module call, since no result is kept. A null from the module throws
 * NullPointerException.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.CircleApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class SessionApiFactory implements Factory<ImageUploader> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<CircleApi> apiV4Provider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SessionApiFactory(ServiceModule module,
      Provider<OkHttpClient> okHttpProvider, Provider<CircleApi> apiV4Provider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.apiV4Provider = apiV4Provider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ImageUploader get() {
    return provideSessionApi();
  }

  public ImageUploader provideSessionApi() {
    // Resolution order is client, then CircleApi, then SessionManager; an exception in an earlier
    // provider skips the later ones and the module call.
    return Preconditions.checkNotNull(module.provideAccountSyncManager(okHttpProvider.get(), apiV4Provider.get(), sessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionApiFactory create(ServiceModule module,
      Provider<OkHttpClient> okHttpProvider, Provider<CircleApi> apiV4Provider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SessionApiFactory(module, okHttpProvider, apiV4Provider, sessionManagerProvider);
  }
}
