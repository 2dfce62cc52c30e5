package com.velrivex.android.analytics;

import dagger.internal.Factory;

/**
 * This factory has no state and is shared through getInstance(). Each get() still returns a new
 * DebugLogTracker.
 */
public final class DebugLogTrackerFactory implements Factory<DebugLogTracker> {
  private static final DebugLogTrackerFactory instance = new DebugLogTrackerFactory();

  @Override
  public DebugLogTracker get() {
    return create();
  }

  public DebugLogTracker create() {
    return new DebugLogTracker();
  }

  /// Provides a reference to a singleton instance of
  /// the factory.
  public static DebugLogTrackerFactory getInstance() {
    return instance;
  }
}
