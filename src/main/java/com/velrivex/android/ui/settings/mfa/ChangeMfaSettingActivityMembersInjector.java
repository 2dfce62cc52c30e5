package com.velrivex.android.ui.settings.mfa;

import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMfaSettingActivityMembersInjector implements MembersInjector<ChangeMfaSettingActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ChangeMfaSettingActivityMembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ChangeMfaSettingActivity> create(Provider<SessionManager> sessionManagerProvider) {
    return new ChangeMfaSettingActivityMembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(ChangeMfaSettingActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(ChangeMfaSettingActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
