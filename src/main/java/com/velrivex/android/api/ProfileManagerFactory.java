/*
 * Dagger factory that builds a new ProfileManager from four providers each time get() is called.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileManagerFactory implements Factory<ProfileManager> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> accountServiceProvider;
  private final Provider<ImageUploader> profileServiceProvider;
  private final Provider<CircleApi> profileApiProvider;

  public ProfileManagerFactory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> accountServiceProvider,
      Provider<ImageUploader> profileServiceProvider,
      Provider<CircleApi> profileApiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public ProfileManager get() {
    return new ProfileManager(
        sessionManagerProvider.get(),
        accountServiceProvider.get(),
        profileServiceProvider.get(),
        profileApiProvider.get());
  }

  /**
   * Static form of the constructor; it wraps the same four providers.
   */
  public static ProfileManagerFactory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> accountServiceProvider,
      Provider<ImageUploader> profileServiceProvider,
      Provider<CircleApi> profileApiProvider) {
    return new ProfileManagerFactory(
        sessionManagerProvider, accountServiceProvider, profileServiceProvider, profileApiProvider);
  }
}
