/*
 * Static setters that store each dependency straight into a field of a RequestQrCodeFragment. The
 * fields must therefore be visible within the package, and each one is set only when its own
 * method is called.
 */
package com.velrivex.android.ui.request;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.ui.send.SendManager;

public final class RequestQrCodeFragmentInjector {
  public static void injectApi(RequestQrCodeFragment fragment, CustomerRepository api) {
    fragment.api = api;
  }

  public static void injectAccountManager(RequestQrCodeFragment fragment,
      AccountManager accountManager) {
    fragment.accountManager = accountManager;
  }

  public static void injectAnalytics(RequestQrCodeFragment fragment, EventBus analytics) {
    fragment.analytics = analytics;
  }

  public static void injectSender(RequestQrCodeFragment fragment, SendManager sender) {
    fragment.sender = sender;
  }
}
