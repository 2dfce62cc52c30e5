package com.velrivex.android.ui.friends;

import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;

public final class FriendsPresenterInjector implements dagger.MembersInjector<FriendsFindView> {

  public static void injectFriendApi(FriendsFindView instance, ContactUploader friendApi) {
    instance.friendApi = friendApi;
  }

  public static void injectDetailApi(FriendsFindView instance, CustomerRepository detailApi) {
    instance.detailApi = detailApi;
  }

  public static void injectContactApi(FriendsFindView instance, CustomerSettings contactApi) {
    instance.contactApi = contactApi;
  }

  public static void injectFacebookApi(FriendsFindView instance, FacebookLinkManager facebookApi) {
    instance.facebookApi = facebookApi;
  }
}
