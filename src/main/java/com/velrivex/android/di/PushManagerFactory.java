package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.PushManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.util.SecurePreferencesProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushManagerFactory implements Factory<PushManager> {
  private final AppModule appModule;
  private final Provider<Application> appProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<CustomerApi> customerApiProvider;
  private final Provider<SecurePreferencesProvider> keyStoreProvider;

  public PushManagerFactory(AppModule appModule,
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    this.appModule = appModule;
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerApiProvider = customerApiProvider;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public PushManager get() {
    return providePushManager();
  }

  public PushManager providePushManager() {
    return Preconditions.checkNotNull(appModule.providePushManager(appProvider.get(), sessionManagerProvider.get(), customerRepositoryProvider.get(), customerApiProvider.get(), keyStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushManagerFactory create(AppModule appModule,
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<SecurePreferencesProvider> keyStoreProvider) {
    return new PushManagerFactory(appModule, appProvider, sessionManagerProvider, customerRepositoryProvider, customerApiProvider, keyStoreProvider);
  }
}
