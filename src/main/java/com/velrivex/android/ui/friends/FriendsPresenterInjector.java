/*
 * Every setter here targets FriendsFindView, not a presenter type. Its contactManager,
 * customerManager, customerSettings and facebookManager fields receive a ContactUploader,
 * CustomerRepository, CustomerSettings and FacebookLinkManager, each through one unvalidated
 * assignment.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsPresenterInjector {

  public static void injectFriendApi(FriendsFindView instance, ContactUploader friendApi) {
    instance.contactManager = friendApi;
  }

  public static void injectDetailApi(FriendsFindView instance, CustomerRepository detailApi) {
    instance.customerManager = detailApi;
  }

  public static void injectContactApi(FriendsFindView instance, CustomerSettings contactApi) {
    instance.customerSettings = contactApi;
  }

  public static void injectFacebookApi(FriendsFindView instance, FacebookLinkManager facebookApi) {
    instance.facebookManager = facebookApi;
  }
}
