/*
 * Assigns the Facebook link manager to the facebookService field of the given
 * FacebookUnlinkedView.
 */
package com.velrivex.android.ui.facebook;

import com.velrivex.android.api.FacebookLinkManager;

public final class FacebookUnlinkedViewInjector {

  public static void injectAccountService(FacebookUnlinkedView instance,
      FacebookLinkManager facebookLinkManager) {
    instance.facebookService = facebookLinkManager;
  }
}
