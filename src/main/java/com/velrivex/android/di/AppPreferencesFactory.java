/*
 * Supplies AppPreferences by passing the Application from its provider to
 * AppModule.provideAppPreferences, which returns AppPreferences.getInstance for it. get() and
 * provideAppPreferences() share that path, and a null result throws NullPointerException with the
 * message given.
 */
package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.util.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final AppModule appModule;

  private final Provider<Application> applicationProvider;

  public AppPreferencesFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences();
  }

  public AppPreferences provideAppPreferences() {
    return Preconditions.checkNotNull(appModule.provideAppPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator takes the same module and provider as the constructor and only forwards
   * them.
   */
  public static AppPreferencesFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new AppPreferencesFactory(appModule, applicationProvider);
  }
}
