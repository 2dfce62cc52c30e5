package com.velrivex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpHookFactory implements Factory<okhttp3.Interceptor> {
  private final ServiceModule module;

  public OkHttpHookFactory(ServiceModule module) {
    this.module = module;
  }

  @Override public okhttp3.Interceptor get() {
    return provideOkHttpHook();
  }

  public okhttp3.Interceptor provideOkHttpHook() {
    return Preconditions.checkNotNull(module.provideOkHttpHook(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpHookFactory create(ServiceModule module) {
    return new OkHttpHookFactory(module);
  }
}
