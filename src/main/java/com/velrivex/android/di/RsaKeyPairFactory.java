package com.velrivex.android.di;

import android.app.Application;

import java.security.KeyPair;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RsaKeyPairFactory implements Factory<KeyPair> {
  private final AppModule appModule;
  private final Provider<Application> applicationProvider;

  public RsaKeyPairFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyPair get() {
    return provideRsaKeyPair();
  }

  public KeyPair provideRsaKeyPair() {
    return Preconditions.checkNotNull(appModule.provideRsaKeyPair(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RsaKeyPairFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new RsaKeyPairFactory(appModule, applicationProvider);
  }
}
