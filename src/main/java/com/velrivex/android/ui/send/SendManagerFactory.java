/*
 * Dagger factory that builds a SendManager from four providers, reading each provider on every
 * get() call, so each call returns a new SendManager with its own subjects and caches.
 */
package com.velrivex.android.ui.send;

import android.content.Context;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendManagerFactory implements Factory<SendManager> {
  private final Provider<Context> contextProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerServiceProvider;
  private final Provider<ImageUploader> mediaUploaderProvider;

  public SendManagerFactory(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerServiceProvider,
      Provider<ImageUploader> mediaUploaderProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.mediaUploaderProvider = mediaUploaderProvider;
  }

  @Override
  public SendManager get() {
    return new SendManager(
        contextProvider.get(),
        accountManagerProvider.get(),
        customerServiceProvider.get(),
        mediaUploaderProvider.get());
  }

  public static SendManagerFactory create(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CustomerRepository> customerServiceProvider,
      Provider<ImageUploader> mediaUploaderProvider) {
    // Only wraps the four providers; nothing is resolved until get() runs.
    return new SendManagerFactory(contextProvider, accountManagerProvider, customerServiceProvider, mediaUploaderProvider);
  }
}
