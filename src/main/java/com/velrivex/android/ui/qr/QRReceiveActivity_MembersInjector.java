/*
 * Assigns the analytics event bus to the receive activity's analytics field during injection.
 */
package com.velrivex.android.ui.qr;

import com.velrivex.android.analytics.EventBus;

public final class QRReceiveActivity_MembersInjector {

  public static void injectAnalytics(QRReceiveActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
