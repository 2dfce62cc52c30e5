/*
 * Builds an AdjustEventTracker for dependency injection, reading the Context from its provider on
 * each get(), so every call creates a new tracker unless scoping around the factory caches it.
 */
package com.velrivex.android.analytics;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdjustEventTrackerFactory implements Factory<AdjustEventTracker> {
  private final Provider<Context> context;

  public AdjustEventTrackerFactory(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public AdjustEventTracker get() {
    return provideAdjustEventTracker();
  }

  public AdjustEventTracker provideAdjustEventTracker() {
    return new AdjustEventTracker(context.get());
  }

  public static AdjustEventTrackerFactory create(Provider<Context> context) {
    return new AdjustEventTrackerFactory(context);
  }
}
