/*
 * Supplies FacebookEventTracker instances by taking the Application from its provider and passing
 * it to AppModule.provideAnalytics. get() and provideAnalyticsTracker() follow the same path, and
 * each call builds a fresh tracker, since nothing is kept between calls.
 */
package com.velrivex.android.di;

import android.app.Application;

import com.velrivex.android.analytics.FacebookEventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<FacebookEventTracker> {
  private final AppModule appModule;

  private final Provider<Application> applicationProvider;

  public AnalyticsTrackerFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookEventTracker get() {
    return provideAnalyticsTracker();
  }

  public FacebookEventTracker provideAnalyticsTracker() {
    // If the module returns null, this fails here with a NullPointerException carrying this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(appModule.provideAnalytics(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsTrackerFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new AnalyticsTrackerFactory(appModule, applicationProvider);
  }
}
