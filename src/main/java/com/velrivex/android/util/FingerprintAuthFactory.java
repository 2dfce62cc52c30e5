/*
 * Dagger-style factory that builds a new FingerprintAuth on each call. The context, settings and
 * signer are fetched from their providers at that moment, not at construction.
 */
package com.velrivex.android.util;

import android.content.Context;

import com.velrivex.android.api.CustomerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerprintAuthFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<CustomerSettings> settingsProvider;

  private final Provider<RequestSigner> tokenManagerProvider;

  /**
   * The raw Factory type makes get() return Object; callers that need the typed instance can use
   * createFingerprintAuth directly.
   */
  @Override
  public Object get() {
    return createFingerprintAuth();
  }

  public FingerprintAuthFactory(
      Provider<Context> contextProvider,
      Provider<CustomerSettings> settingsProvider,
      Provider<RequestSigner> tokenManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public FingerprintAuth createFingerprintAuth() {
    return new FingerprintAuth(
      contextProvider.get(),
      settingsProvider.get(),
      tokenManagerProvider.get());
  }

  public static FingerprintAuthFactory create(
      Provider<Context> contextProvider,
      Provider<CustomerSettings> settingsProvider,
      Provider<RequestSigner> tokenManagerProvider) {
    return new FingerprintAuthFactory(contextProvider, settingsProvider, tokenManagerProvider);
  }
}
