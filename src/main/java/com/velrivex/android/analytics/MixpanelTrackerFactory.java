/*
 * Dagger factory that builds a fresh MixpanelTracker on every get() call, reading the context,
 * Mixpanel client and clock from their providers at that moment and in that order. A null client
 * from the provider yields a tracker with tracking turned off, since the constructor only enables
 * tracking when the client exists.
 */
package com.velrivex.android.analytics;

import android.content.Context;

import com.velrivex.android.util.Clock;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelTrackerFactory implements Factory<MixpanelTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<Clock> clockProvider;

  @Override
  public MixpanelTracker get() {
    return newInstance();
  }

  public MixpanelTrackerFactory(
      Provider<Context> contextProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.clockProvider = clockProvider;
  }

  public MixpanelTracker newInstance() {
    // Each call creates a separate tracker, and trackers built this way do not share enabled
    // state.
    return new MixpanelTracker(
        contextProvider.get(), mixpanelProvider.get(), clockProvider.get());
  }

  public static MixpanelTrackerFactory create(
      Provider<Context> contextProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<Clock> clockProvider) {
    return new MixpanelTrackerFactory(
        contextProvider, mixpanelProvider, clockProvider);
  }
}
