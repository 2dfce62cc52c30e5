/*
 * Assigns a FacebookLinkManager to the facebookManager field of a
 * FriendsAdapter2.ConnectFacebookHolder, with no checks.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class DialogFieldInjector {

  public static void injectFacebookApi(FriendsAdapter2.ConnectFacebookHolder instance,
      FacebookLinkManager facebookApi) {
    instance.facebookManager = facebookApi;
  }
}
