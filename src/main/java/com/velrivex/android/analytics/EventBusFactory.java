/*
 * Injection factory whose single stateless instance builds a new EventBus on every get(); sharing
 * one bus depends on scoping outside this class.
 */
package com.velrivex.android.analytics;

import dagger.internal.Factory;

public final class EventBusFactory implements Factory<EventBus> {
  private static final EventBusFactory INSTANCE = new EventBusFactory();

  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public EventBus provideEventBus() {
    return new EventBus();
  }

  public static EventBusFactory create() {
    return INSTANCE;
  }
}
