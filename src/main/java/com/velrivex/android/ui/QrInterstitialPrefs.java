/*
 * Keeps a one-way flag in SharedPreferences that records whether the QR interstitial was shown. It
 * reads false until marked, and apply writes it in the background.
 */
package com.velrivex.android.ui;

import android.content.SharedPreferences;

public class QrInterstitialPrefs {

  private final SharedPreferences prefs;

  public QrInterstitialPrefs(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean isQrInterstitialShown() {
    return prefs.getBoolean("shown-qr-interstitial", false);
  }

  public void markQrInterstitialShown() {
    prefs.edit().putBoolean("shown-qr-interstitial", true).apply();
  }
}
