/*
 * Writes a FacebookLinkManager into FriendsConnectFacebookView's facebookManager field; there is
 * no validation, so a null is stored too.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsConnectFacebookViewInjector {

  public static void injectFacebookApi(FriendsConnectFacebookView instance,
      FacebookLinkManager facebookApi) {
    instance.facebookManager = facebookApi;
  }
}
