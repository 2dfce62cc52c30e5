/*
 * Supplies AnalyticsManager instances by taking a context, an event bus, six analytics helpers,
 * the v4 API and the secure preferences provider from their providers and handing them to
 * ServiceModule.provideAnalyticsManager. get and provideAnalyticsManager share one path, and
 * create only wraps the constructor. A null result from the module becomes a NullPointerException.
 */
package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.analytics.AdjustEventTracker;
import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.AnswersTracker;
import com.velrivex.android.analytics.DebugLogTracker;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.FacebookEventTracker;
import com.velrivex.android.analytics.GoogleAnalyticsProvider;
import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.util.SecurePreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  /**
   * Field names here do not match their types; the type parameter is what each provider supplies.
   * For example, analyticsConfigProvider yields the EventBus and analyticsIProvider yields the
   * AnswersTracker.
   */
  private final Provider<EventBus> analyticsConfigProvider;
  private final Provider<AdjustEventTracker> analyticsTrackerProvider;
  private final Provider<DebugLogTracker> analyticsGroupProvider;
  private final Provider<FacebookEventTracker> analyticsKeyProvider;
  private final Provider<MixpanelTracker> analyticsNotifierProvider;
  private final Provider<GoogleAnalyticsProvider> googleAnalyticsProvider;
  private final Provider<AnswersTracker> analyticsIProvider;
  private final Provider<CircleApi> v4ApiProvider;
  private final Provider<SecurePreferencesProvider> preferencesManagerProvider;

  /**
   * Arguments are stored unchanged. Their order must match create and the call in
   * provideAnalyticsManager, because several parameters differ only by type.
   */
  public AnalyticsManagerFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<EventBus> analyticsConfigProvider,
      Provider<AdjustEventTracker> analyticsTrackerProvider,
      Provider<DebugLogTracker> analyticsGroupProvider,
      Provider<FacebookEventTracker> analyticsKeyProvider,
      Provider<MixpanelTracker> analyticsNotifierProvider,
      Provider<GoogleAnalyticsProvider> googleAnalyticsProvider,
      Provider<AnswersTracker> analyticsIProvider, Provider<CircleApi> v4ApiProvider,
      Provider<SecurePreferencesProvider> preferencesManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.analyticsGroupProvider = analyticsGroupProvider;
    this.analyticsKeyProvider = analyticsKeyProvider;
    this.analyticsNotifierProvider = analyticsNotifierProvider;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.analyticsIProvider = analyticsIProvider;
    this.v4ApiProvider = v4ApiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Delegates so that callers using the Factory interface and callers of the named method go
   * through the same construction.
   */
  @Override public AnalyticsManager get() {
    return provideAnalyticsManager();
  }

  /**
   * Arguments follow the module method's parameter order, which puts MixpanelTracker before
   * GoogleAnalyticsProvider; the module swaps those two when it calls the AnalyticsManager
   * constructor. Each call yields a new AnalyticsManager reading the analytics-manager preferences
   * file.
   */
  public AnalyticsManager provideAnalyticsManager() {
    return Preconditions.checkNotNull(module.provideAnalyticsManager(contextProvider.get(), analyticsConfigProvider.get(), analyticsTrackerProvider.get(), analyticsGroupProvider.get(), analyticsKeyProvider.get(), analyticsNotifierProvider.get(), googleAnalyticsProvider.get(), analyticsIProvider.get(), v4ApiProvider.get(), preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the same positional argument order.
   */
  public static AnalyticsManagerFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<EventBus> analyticsConfigProvider,
      Provider<AdjustEventTracker> analyticsTrackerProvider,
      Provider<DebugLogTracker> analyticsGroupProvider,
      Provider<FacebookEventTracker> analyticsKeyProvider,
      Provider<MixpanelTracker> analyticsNotifierProvider,
      Provider<GoogleAnalyticsProvider> googleAnalyticsProvider,
      Provider<AnswersTracker> analyticsIProvider, Provider<CircleApi> v4ApiProvider,
      Provider<SecurePreferencesProvider> preferencesManagerProvider) {
    return new AnalyticsManagerFactory(module, contextProvider, analyticsConfigProvider, analyticsTrackerProvider, analyticsGroupProvider, analyticsKeyProvider, analyticsNotifierProvider, googleAnalyticsProvider, analyticsIProvider, v4ApiProvider, preferencesManagerProvider);
  }
}
