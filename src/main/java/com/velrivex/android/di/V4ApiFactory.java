/*
 * Supplies the CircleApi by taking a ResultCachingProxy from its provider and returning the
 * wrapper's interface through ServiceModule.provideV4Api, failing on null. The static
 * proxyProvideV4Api does the same for a caller that already holds the module and the wrapper.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class V4ApiFactory implements Factory<CircleApi> {
  private final ServiceModule module;
  private final Provider<ResultCachingProxy<CircleApi>> v4RetrofitProvider;

  public V4ApiFactory(ServiceModule module,
      Provider<ResultCachingProxy<CircleApi>> v4RetrofitProvider) {
    this.module = module;
    this.v4RetrofitProvider = v4RetrofitProvider;
  }

  @Override public CircleApi get() {
    return provideV4Api();
  }

  /**
   * Whatever getProxy returns is handed out. Cache events stay on the ResultCachingProxy itself,
   * which other providers take directly.
   */
  public CircleApi provideV4Api() {
    return Preconditions.checkNotNull(module.provideV4Api(v4RetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static V4ApiFactory create(ServiceModule module,
      Provider<ResultCachingProxy<CircleApi>> v4RetrofitProvider) {
    return new V4ApiFactory(module, v4RetrofitProvider);
  }

  /**
   * Same null check as provideV4Api, but with no provider lookup.
   */
  public static CircleApi proxyProvideV4Api(ServiceModule instance,
      ResultCachingProxy<CircleApi> retrofit) {
    return Preconditions.checkNotNull(instance.provideV4Api(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
