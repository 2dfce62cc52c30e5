/*
 * Supplies the CustomerApi by taking a ResultCachingProxy from its provider and returning the
 * wrapper's interface through ServiceModule.provideV2Api, failing on null. The static
 * proxyProvideV2Api does the same for a caller that already holds the module and the wrapper.
 */
package com.velrivex.android.di;

import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.v2.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class V2ApiFactory implements Factory<CustomerApi> {
  private final ServiceModule module;
  private final Provider<ResultCachingProxy<CustomerApi>> v2RetrofitProvider;

  public V2ApiFactory(ServiceModule module,
      Provider<ResultCachingProxy<CustomerApi>> v2RetrofitProvider) {
    this.module = module;
    this.v2RetrofitProvider = v2RetrofitProvider;
  }

  @Override public CustomerApi get() {
    return provideV2Api();
  }

  /**
   * Whatever getProxy returns is handed out. Cache events stay on the ResultCachingProxy itself,
   * which other providers take directly.
   */
  public CustomerApi provideV2Api() {
    return Preconditions.checkNotNull(module.provideV2Api(v2RetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static V2ApiFactory create(ServiceModule module,
      Provider<ResultCachingProxy<CustomerApi>> v2RetrofitProvider) {
    return new V2ApiFactory(module, v2RetrofitProvider);
  }

  /**
   * Same null check as provideV2Api, but with no provider lookup.
   */
  public static CustomerApi proxyProvideV2Api(ServiceModule instance,
      ResultCachingProxy<CustomerApi> retrofit) {
    return Preconditions.checkNotNull(instance.provideV2Api(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
