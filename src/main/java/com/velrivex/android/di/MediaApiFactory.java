/*
 * Turns a ResultCachingProxy of ShortCodeService into the ShortCodeService itself. Each get()
 * first obtains the proxy from its provider and then passes it to
 * ServiceModule.providePlatformApi, so the proxy must be obtainable before the service can be. A
 * null result from the module throws NullPointerException.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.shortcode.ShortCodeService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaApiFactory implements Factory<ShortCodeService> {
  private final ServiceModule module;

  private final Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider;

  public MediaApiFactory(ServiceModule module,
      Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider) {
    this.module = module;
    this.mediaHolderProvider = mediaHolderProvider;
  }

  @Override
  public ShortCodeService get() {
    return provideMediaApi();
  }

  public ShortCodeService provideMediaApi() {
    return Preconditions.checkNotNull(module.providePlatformApi(mediaHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaApiFactory create(ServiceModule module,
      Provider<ResultCachingProxy<ShortCodeService>> mediaHolderProvider) {
    return new MediaApiFactory(module, mediaHolderProvider);
  }
}
