package com.velrivex.android.api;

import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomerSettingsFactory implements Factory<CustomerSettings> {
  private final Provider<SecurePreferencesProvider> preferencesProvider;
  private final Provider<Gson> gsonProvider;

  public CustomerSettingsFactory(Provider<SecurePreferencesProvider> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomerSettings get() {
    return new CustomerSettings(
        preferencesProvider.get(), gsonProvider.get());
  }

  public static CustomerSettingsFactory create(Provider<SecurePreferencesProvider> preferencesProvider,
                                                       Provider<Gson> gsonProvider) {
    return new CustomerSettingsFactory( preferencesProvider, gsonProvider);
  }
}
