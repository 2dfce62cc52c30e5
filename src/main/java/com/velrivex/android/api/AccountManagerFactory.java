package com.velrivex.android.api;

import com.google.gson.Gson;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.util.RequestSigner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<CircleApi> apiProvider;
  private final Provider<SessionManager> tokensProvider;
  private final Provider<CustomerRepository> repositoryProvider;
  private final Provider<RequestSigner> signerProvider;
  private final Provider<Gson> gsonProvider;

  public AccountManagerFactory(
      Provider<EventBus> analyticsProvider,
      Provider<CircleApi> apiProvider,
      Provider<SessionManager> tokensProvider,
      Provider<CustomerRepository> repositoryProvider,
      Provider<RequestSigner> signerProvider,
      Provider<Gson> gsonProvider) {
    this.analyticsProvider = analyticsProvider;
    this.apiProvider = apiProvider;
    this.tokensProvider = tokensProvider;
    this.repositoryProvider = repositoryProvider;
    this.signerProvider = signerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    return new AccountManager(
        analyticsProvider.get(),
        apiProvider.get(),
        tokensProvider.get(),
        repositoryProvider.get(),
        signerProvider.get(),
        gsonProvider.get());
  }

  public static AccountManagerFactory create(
      Provider<EventBus> analyticsProvider,
      Provider<CircleApi> apiProvider,
      Provider<SessionManager> tokensProvider,
      Provider<CustomerRepository> repositoryProvider,
      Provider<RequestSigner> signerProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerFactory(analyticsProvider, apiProvider, tokensProvider, repositoryProvider, signerProvider, gsonProvider);
  }
}
