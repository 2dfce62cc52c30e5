package com.velrivex.android.di;

import java.util.Set;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule appModule;
  private final Provider<Set<Interceptor>> noInterceptorsProvider;
  private final Provider<Interceptor> sessionInterceptorProvider;

  public HttpClientFactory(AppModule appModule,
      Provider<Set<Interceptor>> noInterceptorsProvider,
      Provider<Interceptor> sessionInterceptorProvider) {
    this.appModule = appModule;
    this.noInterceptorsProvider = noInterceptorsProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient();
  }

  public OkHttpClient provideHttpClient() {
    return Preconditions.checkNotNull(appModule.provideHttpClient(noInterceptorsProvider.get(), sessionInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpClientFactory create(AppModule appModule,
      Provider<Set<Interceptor>> noInterceptorsProvider,
      Provider<Interceptor> sessionInterceptorProvider) {
    return new HttpClientFactory(appModule, noInterceptorsProvider, sessionInterceptorProvider);
  }
}
