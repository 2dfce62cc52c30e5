/*
 * Supplies the Answers instance by calling ServiceModule.provideAnswers, which returns the
 * library's shared Answers.getInstance(). It fails with a NullPointerException if that result is
 * null.
 */
package com.velrivex.android.di;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnswersFactory implements Factory<Answers> {
  private final ServiceModule module;

  public AnswersFactory(ServiceModule module) {
    this.module = module;
  }

  @Override public Answers get() {
    return provideAnswers();
  }

  public Answers provideAnswers() {
    return Preconditions.checkNotNull(module.provideAnswers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnswersFactory create(ServiceModule module) {
    return new AnswersFactory(module);
  }
}
