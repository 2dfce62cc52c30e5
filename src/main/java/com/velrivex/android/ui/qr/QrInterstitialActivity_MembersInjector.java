/*
 * Assigns the given interstitial prefs object to the activity's presenter field during injection.
 */
package com.velrivex.android.ui.qr;

import com.velrivex.android.ui.QrInterstitialPrefs;

public final class QrInterstitialActivity_MembersInjector {

  public static void injectHelper(QrInterstitialActivity instance, QrInterstitialPrefs helper) {
    instance.presenter = helper;
  }
}
