/*
 * Static setters that each store one dependency (event bus, device settings, review prompt manager
 * or session manager) into the matching RatingView field. No argument is checked, so a null is
 * stored as null, and the calls may come in any order because no setter reads another field.
 */
package com.velrivex.android.ui.story;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReviewPromptManager;
import com.velrivex.android.api.SessionManager;

public final class RatingViewMembersInjector {
  public static void injectEventBus(RatingView instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDeviceSettings(RatingView instance, DeviceSettings deviceSettings) {
    instance.deviceSettings = deviceSettings;
  }

  public static void injectReviewPromptManager(RatingView instance, ReviewPromptManager reviewPromptManager) {
    instance.reviewPromptManager = reviewPromptManager;
  }

  public static void injectSessionManager(RatingView instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
