/*
 * Four static methods that place an AccountManager, an EventBus, a FiatAccountService and a
 * StoryRepository into a ThreeDSecureInterstitialActivity's fields. Each only assigns, with no
 * null check or guard against repeat calls.
 */
package com.velrivex.android.ui.fiataccounts;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.story.StoryRepository;

public final class ThreeDSecureInterstitialActivityMembersInjector {
  public static void injectAccountManager(ThreeDSecureInterstitialActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAnalytics(ThreeDSecureInterstitialActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  /**
   * The FiatAccountService goes into a field named accountService.
   */
  public static void injectAccountService(ThreeDSecureInterstitialActivity instance, FiatAccountService accountService) {
    instance.accountService = accountService;
  }

  /**
   * The StoryRepository is stored under the field name storyService.
   */
  public static void injectStoryService(ThreeDSecureInterstitialActivity instance, StoryRepository storyService) {
    instance.storyService = storyService;
  }
}
