package com.velrivex.android.ui.friends;

import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsConnectFacebookHeaderViewInjector implements dagger.MembersInjector<FriendsConnectFacebookHeaderView> {

  public static void injectFacebookApi(FriendsConnectFacebookHeaderView instance,
      FacebookLinkManager facebookApi) {
    instance.facebookApi = facebookApi;
  }
}
