package com.velrivex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory2 implements Factory<okhttp3.Interceptor> {
  private final ServiceModule module;

  public OkHttpClientFactory2(ServiceModule module) {
    this.module = module;
  }

  @Override public okhttp3.Interceptor get() {
    return provideOkHttpClient();
  }

  public okhttp3.Interceptor provideOkHttpClient() {
    return Preconditions.checkNotNull(module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory2 create(ServiceModule module) {
    return new OkHttpClientFactory2(module);
  }
}
