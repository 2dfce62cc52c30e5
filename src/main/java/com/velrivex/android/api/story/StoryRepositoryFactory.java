/*
 * Dagger Factory that builds StoryRepository from two Providers, one for the SessionManager and
 * one for the CircleApi. The static create method and the constructor only store the Providers,
 * and each get or newInstance call builds a new repository from values the Providers hand back at
 * that moment.
 */
package com.velrivex.android.api.story;

import dagger.internal.Factory;

import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.CircleApi;

import javax.inject.Provider;

public final class StoryRepositoryFactory implements Factory {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CircleApi> storyApiProvider;

  /**
   * Part of the raw Factory interface, so it returns Object; it delegates to newInstance.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  public StoryRepositoryFactory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CircleApi> storyApiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.storyApiProvider = storyApiProvider;
  }

  /**
   * No caching: each call asks both Providers again and returns a distinct StoryRepository.
   */
  public StoryRepository newInstance() {
    return new StoryRepository(
        sessionManagerProvider.get(), storyApiProvider.get());
  }

  public static StoryRepositoryFactory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CircleApi> storyApiProvider) {
    return new StoryRepositoryFactory(sessionManagerProvider, storyApiProvider);
  }
}
