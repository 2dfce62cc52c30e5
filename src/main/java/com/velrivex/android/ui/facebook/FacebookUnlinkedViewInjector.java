package com.velrivex.android.ui.facebook;

import com.velrivex.android.api.FacebookLinkManager;

public final class FacebookUnlinkedViewInjector
    implements dagger.MembersInjector<com.velrivex.android.ui.facebook.FacebookUnlinkedView> {

  public static void injectAccountService(FacebookUnlinkedView instance,
      FacebookLinkManager facebookLinkManager) {
    instance.facebookService = facebookLinkManager;
  }
}
