package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsConnectFacebookViewInjector implements dagger.MembersInjector<FriendsConnectFacebookView> {

  public static void injectFacebookApi(FriendsConnectFacebookView instance,
      FacebookLinkManager facebookApi) {
    instance.facebookApi = facebookApi;
  }
}
