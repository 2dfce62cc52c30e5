/*
 * Dagger factory that builds a CountryCodeSource from context, HTTP client and interceptor
 * providers.
 */
package com.velrivex.android.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CountryCodeSourceFactory implements Factory<CountryCodeSource> {
  private final Provider<Context> contextProvider;

  private final Provider<okhttp3.OkHttpClient> httpClientProvider;

  private final Provider<okhttp3.Interceptor> settingsProvider;

  public CountryCodeSourceFactory(Provider<Context> contextProvider, Provider<okhttp3.OkHttpClient> httpClientProvider, Provider<okhttp3.Interceptor> settingsProvider) {  
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CountryCodeSource get() {  
    // Each call reads all three providers and constructs a new source. The interceptor provider
    // must yield a CountryCodeTracker, since the constructor casts it.
    return new CountryCodeSource(contextProvider.get(), httpClientProvider.get(), settingsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read from them until get() is called.
   */
  public static CountryCodeSourceFactory create(Provider<Context> contextProvider, Provider<okhttp3.OkHttpClient> httpClientProvider, Provider<okhttp3.Interceptor> settingsProvider) {  
    return new CountryCodeSourceFactory(contextProvider, httpClientProvider, settingsProvider);
  }
};
