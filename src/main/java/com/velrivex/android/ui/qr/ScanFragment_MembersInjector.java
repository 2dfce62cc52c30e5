/*
 * Sets ScanFragment's analytics bus and customer repository fields directly, so those fields
 * cannot be private for these assignments to compile.
 */
package com.velrivex.android.ui.qr;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

public final class ScanFragment_MembersInjector {

  public static void injectAnalytics(ScanFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectApi(ScanFragment instance, CustomerRepository api) {
    instance.api = api;
  }
}
