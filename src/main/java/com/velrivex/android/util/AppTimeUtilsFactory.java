package com.velrivex.android.util;

import dagger.internal.Factory;

public final class AppTimeUtilsFactory implements Factory<AppTimeUtils> {
  private static final AppTimeUtilsFactory INSTANCE = new AppTimeUtilsFactory();

  @Override
  public AppTimeUtils get() {
    return new AppTimeUtils();
  }

  public static AppTimeUtilsFactory create() {
    return INSTANCE;
  }
}
