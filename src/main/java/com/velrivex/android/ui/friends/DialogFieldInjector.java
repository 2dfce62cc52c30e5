package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class DialogFieldInjector implements dagger.MembersInjector<FriendsAdapter2.ConnectFacebookHolder> {

  public static void injectFacebookApi(FriendsAdapter2.ConnectFacebookHolder instance,
      FacebookLinkManager facebookApi) {
    instance.facebookManager = facebookApi;
  }
}
