package com.velrivex.android.ui.help;

import com.velrivex.android.api.HelpManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpViewMembersInjector implements MembersInjector<HelpView> {
  private final Provider<HelpManager> helpManagerProvider;

  public HelpViewMembersInjector(Provider<HelpManager> helpManagerProvider) {
    this.helpManagerProvider = helpManagerProvider;
  }

  public static MembersInjector<HelpView> create(Provider<HelpManager> helpManagerProvider) {
    return new HelpViewMembersInjector(helpManagerProvider);
  }

  @Override
  public void injectMembers(HelpView instance) {
    injectHelpManager(instance, helpManagerProvider.get());
  }

  public static void injectHelpManager(HelpView instance, HelpManager helpManager) {
    instance.helpManager = helpManager;
  }
}
