package com.velrivex.android.di;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MixpanelFactory implements Factory<MixpanelAPI> {
  private final AppModule appModule;
  private final Provider<Application> applicationProvider;

  public MixpanelFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MixpanelAPI get() {
    return provideMixpanel();
  }

  public MixpanelAPI provideMixpanel() {
    return appModule.provideMixpanel(applicationProvider.get());
  }

  public static MixpanelFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new MixpanelFactory(appModule, applicationProvider);
  }
}
