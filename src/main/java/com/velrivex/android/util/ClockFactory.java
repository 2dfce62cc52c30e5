package com.velrivex.android.util;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<Clock> {
  private static final ClockFactory INSTANCE = new ClockFactory();

  @Override
  public Clock get() {
    return new Clock();
  }

  public static ClockFactory create() {
    return INSTANCE;
  }
}
