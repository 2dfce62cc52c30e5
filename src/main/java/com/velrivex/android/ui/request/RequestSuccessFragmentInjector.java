/*
 * Static setters that write an event bus and a send manager into fields of a
 * RequestSuccessFragment, one field per call.
 */
package com.velrivex.android.ui.request;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.ui.send.SendManager;

public final class RequestSuccessFragmentInjector {
  public static void injectAnalytics(RequestSuccessFragment fragment, EventBus analytics) {
    fragment.analytics = analytics;
  }

  public static void injectSender(RequestSuccessFragment fragment, SendManager sender) {
    fragment.sender = sender;
  }
}
