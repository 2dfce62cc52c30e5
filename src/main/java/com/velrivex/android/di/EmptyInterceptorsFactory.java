package com.velrivex.android.di;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class EmptyInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final AppModule appModule;

  public EmptyInterceptorsFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Set<Interceptor> get() {
    return provideEmptyInterceptors();
  }

  public Set<Interceptor> provideEmptyInterceptors() {
    return Preconditions.checkNotNull(appModule.provideEmptyInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EmptyInterceptorsFactory create(AppModule appModule) {
    return new EmptyInterceptorsFactory(appModule);
  }
}
