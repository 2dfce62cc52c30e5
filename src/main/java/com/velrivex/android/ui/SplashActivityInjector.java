/*
 * Static setters that each write one dependency into a field of a SplashActivity. They keep no
 * state, check nothing and can be called in any order. Several method names do not follow the
 * field they fill, so match them by parameter type: injectAclRepository sets aclManager,
 * injectAnalytics sets eventBus, injectApiHelper sets customerRepository, injectApiKeys sets
 * deviceSettings, injectApiProvider sets fiatAccountService, injectApiVersion sets conversationApi
 * and injectApiAdapter sets shortCodeRepository.
 */
package com.velrivex.android.ui;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.shortcode.ShortCodeRepository;

public final class SplashActivityInjector {
  public static void injectAclRepository(SplashActivity instance, AclManager aclRepository) {
    instance.aclManager = aclRepository;
  }

  public static void injectAnalytics(SplashActivity instance, EventBus analytics) {
    instance.eventBus = analytics;
  }

  public static void injectApiHelper(SplashActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectApiKeys(SplashActivity instance, DeviceSettings deviceSettings) {
    instance.deviceSettings = deviceSettings;
  }

  public static void injectApiProvider(SplashActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectApiVersion(SplashActivity instance, ConversationApi conversationApi) {
    instance.conversationApi = conversationApi;
  }

  public static void injectReferralManager(SplashActivity instance, ReferralManager referralManager) {
    instance.referralManager = referralManager;
  }

  public static void injectSessionManager(SplashActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * A dagger.Lazy wrapper is stored rather than the repository itself, so the activity must call
   * get() on it to reach the ShortCodeRepository.
   */
  public static void injectApiAdapter(SplashActivity instance,
      dagger.Lazy<ShortCodeRepository> shortCodeRepository) {
    instance.shortCodeRepository = shortCodeRepository;
  }

  public static void injectStoryRepository(SplashActivity instance, StoryRepository storyRepository) {
    instance.storyRepository = storyRepository;
  }
}
