/*
 * Dagger factory that builds a ReferralManager from one value taken from each of four providers.
 */
package com.velrivex.android.api;

import android.app.Application;

import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CircleApi> circleApiProvider;

  private final Provider<CustomerSettings> customerSettingsProvider;

  /**
   * Providers are stored as given and are not read until get().
   */
  public ReferralManagerFactory(
      Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CircleApi> circleApiProvider,
      Provider<CustomerSettings> customerSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.circleApiProvider = circleApiProvider;
    this.customerSettingsProvider = customerSettingsProvider;
  }


  /**
   * Each call queries every provider again and constructs a new manager; nothing here caches the
   * result.
   */
  public ReferralManager get() {
    return new ReferralManager(
        applicationProvider.get(),
        sessionManagerProvider.get(),
        circleApiProvider.get(),
        customerSettingsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ReferralManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CircleApi> circleApiProvider,
      Provider<CustomerSettings> customerSettingsProvider) {
    return new ReferralManagerFactory(
        applicationProvider, sessionManagerProvider, circleApiProvider, customerSettingsProvider);
  }
}
