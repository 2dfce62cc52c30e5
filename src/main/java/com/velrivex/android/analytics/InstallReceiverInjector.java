/*
 * Members injector for InstallReceiver whose injectMembers only asserts non-null; the event bus is
 * assigned separately through injectTracker.
 */
package com.velrivex.android.analytics;

import dagger.MembersInjector;

public final class InstallReceiverInjector implements MembersInjector<InstallReceiver> {
  @Override public void injectMembers(InstallReceiver instance) {
    assert instance != null : "Cannot perform members-injection on a null reference!";
  }

  public static void injectTracker(InstallReceiver instance, EventBus tracker) {
    instance.eventBus = tracker;
  }
}
