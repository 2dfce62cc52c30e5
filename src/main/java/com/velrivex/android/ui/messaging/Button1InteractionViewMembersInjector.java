/*
 * Gives a Button1InteractionView its analytics bus by writing the field directly.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.analytics.EventBus;

public final class Button1InteractionViewMembersInjector {
  public static void injectAnalytics(Button1InteractionView instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
