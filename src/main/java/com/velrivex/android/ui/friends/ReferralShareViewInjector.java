/*
 * Gives a ReferralShareView its ReferralManager and RemoteConfigManager by assigning the
 * referralManager and remoteConfigManager fields directly; either setter may run first.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ReferralManager;

public final class ReferralShareViewInjector {

  public static void injectApi(ReferralShareView instance, ReferralManager api) {
    instance.referralManager = api;
  }

  public static void injectFriendApi(ReferralShareView instance, RemoteConfigManager friendApi) {
    instance.remoteConfigManager = friendApi;
  }
}
