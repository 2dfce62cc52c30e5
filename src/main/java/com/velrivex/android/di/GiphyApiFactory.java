/*
 * Supplies GiphyService by handing an OkHttpClient and a Gson instance, each taken from its
 * provider, to ServiceModule.provideGiphyService; a null result throws NullPointerException.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.giphy.GiphyService;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class GiphyApiFactory implements Factory<GiphyService> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public GiphyApiFactory(ServiceModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GiphyService get() {
    return provideGiphyApi();
  }

  public GiphyService provideGiphyApi() {
    // No state is kept, so two get() calls mean two module calls, each preceded by its own client
    // and Gson lookups.
    return Preconditions.checkNotNull(module.provideGiphyService(clientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GiphyApiFactory create(ServiceModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new GiphyApiFactory(module, clientProvider, gsonProvider);
  }
}
