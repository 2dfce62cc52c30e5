package com.velrivex.android.api;

import android.content.Context;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.profilecache.ProfileCacheStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactUploaderFactory implements Factory<ContactUploader> {
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> analyticsProvider;
  private final Provider<CircleApi> apiClientProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> customerManagerProvider;
  private final Provider<CustomerSettings> settingsProvider;
  private final Provider<ProfileCacheStore> contactRepositoryProvider;
  private final Provider<RemoteConfigManager> featuresProvider;

  public ContactUploaderFactory(Provider<Context> contextProvider,
      Provider<EventBus> analyticsProvider,
      Provider<CircleApi> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<CustomerSettings> settingsProvider,
      Provider<ProfileCacheStore> contactRepositoryProvider,
      Provider<RemoteConfigManager> featuresProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.settingsProvider = settingsProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public ContactUploader get() {
    return new ContactUploader(
        contextProvider.get(), analyticsProvider.get(), apiClientProvider.get(), sessionManagerProvider.get(), customerManagerProvider.get(), settingsProvider.get(), contactRepositoryProvider.get(), featuresProvider.get());
  }

  public static ContactUploaderFactory create(Provider<Context> contextProvider,
      Provider<EventBus> analyticsProvider,
      Provider<CircleApi> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<CustomerSettings> settingsProvider,
      Provider<ProfileCacheStore> contactRepositoryProvider,
      Provider<RemoteConfigManager> featuresProvider) {
    return new ContactUploaderFactory( contextProvider, analyticsProvider, apiClientProvider, sessionManagerProvider, customerManagerProvider, settingsProvider, contactRepositoryProvider, featuresProvider);
  }
}
