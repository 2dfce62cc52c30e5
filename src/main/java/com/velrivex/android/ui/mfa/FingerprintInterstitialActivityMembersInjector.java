package com.velrivex.android.ui.mfa;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.util.FingerprintAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintInterstitialActivityMembersInjector implements MembersInjector<FingerprintInterstitialActivity> {
  private final Provider<FingerprintAuth> credentialsProviderProvider;

  private final Provider<CustomerRepository> apiClientProvider;

  private final Provider<EventBus> analyticsProvider;

  private final Provider<CustomerSettings> userSettingsProvider;

  public FingerprintInterstitialActivityMembersInjector(Provider<FingerprintAuth> credentialsProviderProvider, Provider<CustomerRepository> apiClientProvider, Provider<EventBus> analyticsProvider, Provider<CustomerSettings> userSettingsProvider) {
    this.credentialsProviderProvider = credentialsProviderProvider;
    this.apiClientProvider = apiClientProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static MembersInjector<FingerprintInterstitialActivity> create(Provider<FingerprintAuth> credentialsProviderProvider, Provider<CustomerRepository> apiClientProvider, Provider<EventBus> analyticsProvider, Provider<CustomerSettings> userSettingsProvider) {
    return new FingerprintInterstitialActivityMembersInjector(credentialsProviderProvider, apiClientProvider, analyticsProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(FingerprintInterstitialActivity instance) {
    injectCredentialsProvider(instance, credentialsProviderProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectCredentialsProvider(FingerprintInterstitialActivity instance, FingerprintAuth credentialsProvider) {
    instance.credentialsProvider = credentialsProvider;
  }

  public static void injectApiClient(FingerprintInterstitialActivity instance, CustomerRepository apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAnalytics(FingerprintInterstitialActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSettings(FingerprintInterstitialActivity instance, CustomerSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
