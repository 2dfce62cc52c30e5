/*
 * Supplies an rx.Scheduler by calling ServiceModule.provideProfileScheduler on each get(). There
 * are no inputs and no stored result, and a null scheduler fails with NullPointerException.
 */
package com.velrivex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxObservableFactory implements Factory<rx.Scheduler> {
  private final ServiceModule module;

  public RxObservableFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public rx.Scheduler get() {
    return provideObservable();
  }

  public rx.Scheduler provideObservable() {
    return Preconditions.checkNotNull(module.provideProfileScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxObservableFactory create(ServiceModule module) {
    return new RxObservableFactory(module);
  }
}
