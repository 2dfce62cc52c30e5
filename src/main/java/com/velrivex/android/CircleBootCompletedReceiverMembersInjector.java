package com.velrivex.android;

import com.velrivex.android.api.PinManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleBootCompletedReceiverMembersInjector implements MembersInjector<CircleBootCompletedReceiver> {
  private final Provider<PinManager> pinManagerProvider;

  public CircleBootCompletedReceiverMembersInjector(Provider<PinManager> pinManagerProvider) {
    this.pinManagerProvider = pinManagerProvider;
  }

  public static MembersInjector<CircleBootCompletedReceiver> create(Provider<PinManager> pinManagerProvider) {
    return new CircleBootCompletedReceiverMembersInjector(pinManagerProvider);
  }

  @Override
  public void injectMembers(CircleBootCompletedReceiver instance) {
    injectPinManager(instance, pinManagerProvider.get());
  }

  public static void injectPinManager(CircleBootCompletedReceiver instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }
}
