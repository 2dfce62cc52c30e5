package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.util.SecurePreferencesProvider;

import java.security.KeyPair;
import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeyStoreFactory implements Factory<SecurePreferencesProvider> {
  private final AppModule appModule;
  private final Provider<Application> appProvider;
  private final Provider<KeyPair> keyPairProvider;

  public KeyStoreFactory(AppModule appModule,
      Provider<Application> appProvider,
      Provider<KeyPair> keyPairProvider) {
    this.appModule = appModule;
    this.appProvider = appProvider;
    this.keyPairProvider = keyPairProvider;
  }

  @Override
  public SecurePreferencesProvider get() {
    return provideKeyStore();
  }

  public SecurePreferencesProvider provideKeyStore() {
    return Preconditions.checkNotNull(appModule.provideKeyStore(appProvider.get(), DoubleCheck.lazy(keyPairProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KeyStoreFactory create(AppModule appModule,
      Provider<Application> appProvider,
      Provider<KeyPair> keyPairProvider) {
    return new KeyStoreFactory(appModule, appProvider, keyPairProvider);
  }
}
