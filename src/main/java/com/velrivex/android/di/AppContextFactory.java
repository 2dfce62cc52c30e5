package com.velrivex.android.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Context> {
  private final AppModule appModule;
  private final Provider<Application> applicationProvider;

  public AppContextFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return getAppContext();
  }

  public Context getAppContext() {
    return Preconditions.checkNotNull(appModule.getAppContext(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppContextFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new AppContextFactory(appModule, applicationProvider);
  }
}
