package com.velrivex.android;

import com.velrivex.android.api.PinManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashReportingHandlerMembersInjector implements MembersInjector<CrashReportingHandler> {
  private final Provider<PinManager> pinManagerProvider;

  public CrashReportingHandlerMembersInjector(Provider<PinManager> pinManagerProvider) {
    this.pinManagerProvider = pinManagerProvider;
  }

  public static MembersInjector<CrashReportingHandler> create(Provider<PinManager> pinManagerProvider) {
    return new CrashReportingHandlerMembersInjector(pinManagerProvider);
  }

  @Override
  public void injectMembers(CrashReportingHandler instance) {
    injectPinManager(instance, pinManagerProvider.get());
  }

  public static void injectPinManager(CrashReportingHandler instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }
}
