/*
 * Dagger factory that builds a new DeviceSettings on every get() or create() call, passing the
 * SecurePreferencesProvider and Gson its two providers return at that moment.
 */
package com.velrivex.android.api;

import com.velrivex.android.util.SecurePreferencesProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiProviderFactory implements Factory<DeviceSettings> {
  private final Provider<SecurePreferencesProvider> utilsProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  @Override
public DeviceSettings get() {  return create();
  }

  public ApiProviderFactory(Provider<SecurePreferencesProvider> utilsProvider, Provider<com.google.gson.Gson> gsonProvider) {
    this.utilsProvider = utilsProvider;
    this.gsonProvider = gsonProvider;
  }

  public DeviceSettings create() {
    return new DeviceSettings(utilsProvider.get(), gsonProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until an instance is requested.
   */
  public static ApiProviderFactory create(Provider<SecurePreferencesProvider> utilsProvider, Provider<com.google.gson.Gson> gsonProvider) {
    return new ApiProviderFactory(utilsProvider, gsonProvider);
  }
}
