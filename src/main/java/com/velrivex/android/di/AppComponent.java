package com.velrivex.android.di;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.ui.settings.CrabActivity;

import javax.inject.Provider;

/**
 * The app's component: the injections and shared objects of {@link AppComponent2}, and the shared
 * objects that the send component ({@code ui.send.SendComponent}) takes from it.
 */
public interface AppComponent extends AppComponent2 {

  void inject(CrabActivity crabActivity);

  /** Whether the send flow may open the code scanner directly, without the QR explanation first. */
  Provider<Boolean> standardQrSupport();

  AccountManager getAccountManager();

  CustomerRepository getApiHandler();

  AclManager getCircleApi();

  CountryCodeSource getCountryCodeSource();

  ImageUploader getImageUploader();

  RemoteConfigManager getNotificationApi();

  PinManager getPinStore();

  SessionManager getSessionManager();
}
