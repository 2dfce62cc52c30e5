/*
 * Provides a ResultCachingProxy around CircleApi, built by ServiceModule.createV4Service from a
 * context, an OkHttpClient, Gson and AppPreferences taken from providers. It has the same shape as
 * the CustomerApi holder factory, differing only in the module method and the wrapped type. Every
 * get() calls the module again and rejects a null result with NullPointerException.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.util.AppPreferences;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiV4HolderFactory implements Factory<ResultCachingProxy<CircleApi>> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPreferences> deviceInfoProvider;

  public ApiV4HolderFactory(ServiceModule module,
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
  public ResultCachingProxy<CircleApi> get() {
    return provideApiV4Holder();
  }

  public ResultCachingProxy<CircleApi> provideApiV4Holder() {
    // The four providers are resolved left to right before createV4Service runs, so if an earlier
    // provider fails, the later ones are never asked.
    return Preconditions.checkNotNull(module.createV4Service(contextProvider.get(), okHttpProvider.get(), gsonProvider.get(), deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiV4HolderFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    return new ApiV4HolderFactory(module, contextProvider, okHttpProvider, gsonProvider, deviceInfoProvider);
  }
}
