/*
 * Writes the EventBus straight into SettingsActivity.tracker, so that field must stay non-private.
 */
package com.velrivex.android.ui.settings;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;

public final class SettingsActivity_MembersInjector {
  public static void injectTracker(SettingsActivity instance, EventBus tracker) {
    instance.tracker = tracker;
  }
}
