package com.velrivex.android.ui.friends;

import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ReferralManager;

public final class ReferralShareViewInjector implements dagger.MembersInjector<ReferralShareView> {

  public static void injectApi(ReferralShareView instance, ReferralManager api) {
    instance.api = api;
  }

  public static void injectFriendApi(ReferralShareView instance, RemoteConfigManager friendApi) {
    instance.friendApi = friendApi;
  }
}
