/*
 * Stores the given FacebookLinkManager in the header view's facebookManager field, replacing any
 * earlier value without checks.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsConnectFacebookHeaderViewInjector {

  public static void injectFacebookApi(FriendsConnectFacebookHeaderView instance,
      FacebookLinkManager facebookApi) {
    instance.facebookManager = facebookApi;
  }
}
