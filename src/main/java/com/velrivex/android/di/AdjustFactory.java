package com.velrivex.android.di;

import android.app.Application;

import com.adjust.sdk.AdjustConfig;
import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdjustFactory implements Factory<AdjustConfig> {
  private final AppModule appModule;
  private final Provider<Application> appProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AdjustFactory(AppModule appModule,
      Provider<Application> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appModule = appModule;
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AdjustConfig get() {
    return provideAdjust();
  }

  public AdjustConfig provideAdjust() {
    return Preconditions.checkNotNull(appModule.provideAdjust(appProvider.get(), eventBusProvider.get(), analyticsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AdjustFactory create(AppModule appModule,
      Provider<Application> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AdjustFactory(appModule, appProvider, eventBusProvider, analyticsManagerProvider);
  }
}
