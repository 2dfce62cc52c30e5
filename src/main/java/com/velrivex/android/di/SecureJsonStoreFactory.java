package com.velrivex.android.di;

import com.google.gson.Gson;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.SecurePreferencesProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureJsonStoreFactory implements Factory<CustomerPreferences> {
  private final AppModule appModule;
  private final Provider<SecurePreferencesProvider> keyStoreProvider;
  private final Provider<Gson> gsonProvider;

  public SecureJsonStoreFactory(AppModule appModule,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<Gson> gsonProvider) {
    this.appModule = appModule;
    this.keyStoreProvider = keyStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomerPreferences get() {
    return provideSecureJsonStore();
  }

  public CustomerPreferences provideSecureJsonStore() {
    return Preconditions.checkNotNull(appModule.provideSecureJsonStore(keyStoreProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecureJsonStoreFactory create(AppModule appModule,
      Provider<SecurePreferencesProvider> keyStoreProvider,
      Provider<Gson> gsonProvider) {
    return new SecureJsonStoreFactory(appModule, keyStoreProvider, gsonProvider);
  }
}
