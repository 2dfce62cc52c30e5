/*
 * Supplies Gson by calling ServiceModule.provideGson on each get(), with no inputs and no stored
 * result; a null return fails with NullPointerException carrying the fixed message below.
 */
package com.velrivex.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final ServiceModule module;

  public GsonFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GsonFactory create(ServiceModule module) {
    return new GsonFactory(module);
  }
}
