/*
 * Dagger factory that creates a new GoogleAnalyticsProvider on each get() call, using the Context
 * taken from the provider at that call; the static create method only wraps the provider.
 */
package com.velrivex.android.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleAnalyticsProviderFactory implements Factory<GoogleAnalyticsProvider> {
  private final Provider<Context> contextProvider;

  @Override
  public GoogleAnalyticsProvider get() {
    return newInstance();
  }

  public GoogleAnalyticsProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public GoogleAnalyticsProvider newInstance() {
    return new GoogleAnalyticsProvider(contextProvider.get());
  }

  public static GoogleAnalyticsProviderFactory create(Provider<Context> contextProvider) {
    return new GoogleAnalyticsProviderFactory(contextProvider);
  }
}
