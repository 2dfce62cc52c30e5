package com.velrivex.android.ui.transactions;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.story.StoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailActivityMembersInjector implements MembersInjector<TransactionDetailActivity> {
  private final Provider<EventBus> analyticsTrackerProvider;

  private final Provider<StoryRepository> storyApiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TransactionDetailActivityMembersInjector(Provider<EventBus> analyticsTrackerProvider, Provider<StoryRepository> storyApiProvider, Provider<AccountManager> accountManagerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storyApiProvider = storyApiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<TransactionDetailActivity> create(Provider<EventBus> analyticsTrackerProvider, Provider<StoryRepository> storyApiProvider, Provider<AccountManager> accountManagerProvider) {
    return new TransactionDetailActivityMembersInjector(analyticsTrackerProvider, storyApiProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(TransactionDetailActivity instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStoryApi(instance, storyApiProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAnalyticsTracker(TransactionDetailActivity instance, EventBus analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStoryApi(TransactionDetailActivity instance, StoryRepository storyApi) {
    instance.storyApi = storyApi;
  }

  public static void injectAccountManager(TransactionDetailActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
