/*
 * Stores a CustomerSettings in the api field of a FriendsInviteAdapter, unchecked.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.CustomerSettings;

public final class PresenterInjector {

  public static void injectContactApi(FriendsInviteAdapter instance, CustomerSettings contactApi) {
    instance.api = contactApi;
  }
}
