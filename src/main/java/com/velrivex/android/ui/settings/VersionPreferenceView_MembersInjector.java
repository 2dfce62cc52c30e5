/*
 * Writes the EventBus into VersionPreferenceView.analytics. initView sets this before the click
 * listener can read it.
 */
package com.velrivex.android.ui.settings;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;

public final class VersionPreferenceView_MembersInjector {
  public static void injectAnalytics(VersionPreferenceView instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
