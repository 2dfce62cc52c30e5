/*
 * Builds the IdvApi client from five providers: context, HTTP client, Gson, CustomerPreferences
 * and AppPreferences. It passes them, in that order, to ServiceModule.provideV1Api. The factory
 * keeps no result, so every get() resolves all five providers again and calls the module anew.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.api.v2.IdvApi;
import com.velrivex.android.util.AppPreferences;
import com.velrivex.android.util.CustomerPreferences;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiV2ClientFactory implements Factory<IdvApi> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CustomerPreferences> secureJsonStoreProvider;

  private final Provider<AppPreferences> deviceInfoProvider;

  public ApiV2ClientFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.secureJsonStoreProvider = secureJsonStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public IdvApi get() {
    return provideApiV2Client();
  }

  public IdvApi provideApiV2Client() {
    // Arguments are evaluated left to right, so the providers are resolved in parameter order
    // before the module method runs, and an exception from one stops the later ones from being
    // asked. A null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideV1Api(contextProvider.get(), clientProvider.get(), gsonProvider.get(), secureJsonStoreProvider.get(), deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator takes the constructor's exact argument order and only forwards, adding no
   * checks of its own.
   */
  public static ApiV2ClientFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider,
      Provider<CustomerPreferences> secureJsonStoreProvider,
      Provider<AppPreferences> deviceInfoProvider) {
    return new ApiV2ClientFactory(module, contextProvider, clientProvider, gsonProvider, secureJsonStoreProvider, deviceInfoProvider);
  }
}
