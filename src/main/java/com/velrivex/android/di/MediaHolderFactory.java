/*
 * Provides the ResultCachingProxy around ShortCodeService, built by
 * ServiceModule.createPlatformService from a context, an OkHttpClient, Gson and AppPreferences.
 * Its type matches the proxy that MediaApiFactory and SessionManagerFactory take through their
 * providers.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.shortcode.ShortCodeService;
import com.velrivex.android.util.AppPreferences;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class MediaHolderFactory implements Factory<ResultCachingProxy<ShortCodeService>> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPreferences> deviceInfoProvider;

  public MediaHolderFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpProvider = okHttpProvider;
    this.gsonProvider = gsonProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ResultCachingProxy<ShortCodeService> get() {
    return provideMediaHolder();
  }

  public ResultCachingProxy<ShortCodeService> provideMediaHolder() {
    // Each call resolves the four providers left to right and calls createPlatformService again.
    // Nothing is kept here, and a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.createPlatformService(contextProvider.get(), okHttpProvider.get(), gsonProvider.get(), deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator uses the constructor's argument order and only forwards.
   */
  public static MediaHolderFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    return new MediaHolderFactory(module, contextProvider, okHttpProvider, gsonProvider, deviceInfoProvider);
  }
}
