/*
 * Provides a ResultCachingProxy wrapping CustomerApi by resolving context, OkHttpClient, Gson and
 * AppPreferences and passing them to ServiceModule.createV2Service. Nothing is cached in the
 * factory: each get() resolves the four providers again and calls the module again. A null from
 * the module surfaces as NullPointerException.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.util.AppPreferences;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiV2HolderFactory implements Factory<ResultCachingProxy<CustomerApi>> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPreferences> deviceInfoProvider;

  public ApiV2HolderFactory(ServiceModule module,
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
  public ResultCachingProxy<CustomerApi> get() {
    return provideApiV2Holder();
  }

  public ResultCachingProxy<CustomerApi> provideApiV2Holder() {
    // The providers are resolved left to right (context, client, Gson, preferences) before
    // createV2Service runs, so a failure in an earlier provider means the later ones are never
    // asked.
    return Preconditions.checkNotNull(module.createV2Service(contextProvider.get(), okHttpProvider.get(), gsonProvider.get(), deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiV2HolderFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    return new ApiV2HolderFactory(module, contextProvider, okHttpProvider, gsonProvider, deviceInfoProvider);
  }
}
