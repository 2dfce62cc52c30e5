package com.velrivex.android;

import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmBroadcastReceiverMembersInjector implements MembersInjector<GcmBroadcastReceiver> {
  private final Provider<SessionManager> sessionManagerProvider;

  public GcmBroadcastReceiverMembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<GcmBroadcastReceiver> create(Provider<SessionManager> sessionManagerProvider) {
    return new GcmBroadcastReceiverMembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(GcmBroadcastReceiver instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(GcmBroadcastReceiver instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
