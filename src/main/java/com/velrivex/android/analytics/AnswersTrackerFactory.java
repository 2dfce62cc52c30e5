/*
 * Dagger factory that builds a new AnswersTracker on every get() call, taking the Answers instance
 * from the provider at that moment rather than when the factory is created.
 */
package com.velrivex.android.analytics;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswersTrackerFactory implements Factory<AnswersTracker> {
  private final Provider<Answers> answersProvider;

  @Override
  public AnswersTracker get() {
    return newInstance();
  }

  public AnswersTrackerFactory(Provider<Answers> answersProvider) {
    this.answersProvider = answersProvider;
  }

  public AnswersTracker newInstance() {
    return new AnswersTracker(answersProvider.get());
  }

  public static AnswersTrackerFactory create(Provider<Answers> answersProvider) {
    return new AnswersTrackerFactory(answersProvider);
  }
}
