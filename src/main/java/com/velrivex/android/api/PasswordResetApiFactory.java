package com.velrivex.android.api;

import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetApiFactory implements Factory<PasswordResetApi> {
  private final Provider<CustomerApi> apiV2Provider;
  private final Provider<CircleApi> apiV4Provider;

  public PasswordResetApiFactory(
      Provider<CustomerApi> apiV2Provider,
      Provider<CircleApi> apiV4Provider) {
    this.apiV2Provider = apiV2Provider;
    this.apiV4Provider = apiV4Provider;
  }

  @Override
  public PasswordResetApi get() {
    return new PasswordResetApi(
        apiV2Provider.get(),
        apiV4Provider.get());
  }

  public static PasswordResetApiFactory create(
      Provider<CustomerApi> apiV2Provider,
      Provider<CircleApi> apiV4Provider) {
    return new PasswordResetApiFactory(apiV2Provider, apiV4Provider);
  }
}
