/*
 * Decides whether fingerprint login can be used. It combines a device check (API level,
 * permission, sensor hardware and enrolled fingerprints) with flags kept in CustomerSettings.
 * Token observation and clearing are passed straight to the RequestSigner. canUseFingerprintLogin
 * also writes to the settings when the device check fails.
 */
package com.velrivex.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.velrivex.android.api.CustomerSettings;

import rx.Observable;

public class FingerprintAuth {

  private final Context context;
  private final CustomerSettings settings;
  private final RequestSigner tokenManager;

  public FingerprintAuth(
      Context context,
      CustomerSettings settings,
      RequestSigner tokenManager) {
    this.context = context;
    this.settings = settings;
    this.tokenManager = tokenManager;
  }

  /**
   * Returns false below API 23 or without the USE_FINGERPRINT permission. An exception from the
   * manager is reported and also treated as unavailable.
   */
  public boolean isFingerprintAvailable() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    try {
      return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    } catch (Exception ex) {
      ErrorReporter.report(ex);
    }
    return false;
  }

  /**
   * Reads the touch-id flag, which is separate from the MFA fingerprint flag that
   * canUseFingerprintLogin checks.
   */
  public boolean isFingerprintLoginEnabled() {
    return settings.isTouchIdEnabled();
  }

  public void enableFingerprint() {
    settings.enableTouchId();
  }

  public void disableFingerprint() {
    settings.disableTouchId();
  }

  /**
   * When the device check fails, the MFA fingerprint flag is persisted as false, so it stays off
   * even if fingerprints are enrolled later. The device is checked twice per call.
   */
  public boolean canUseFingerprintLogin() {
    if (!isFingerprintAvailable()) {
      settings.setMfaFingerprintEnabled(false);
    }
    return settings.isMfaFingerprintEnabled() && isFingerprintAvailable();
  }

  public Observable<String> observeToken() {
    return tokenManager.observe();
  }

  public void clearToken() {
    tokenManager.clear();
  }
}
