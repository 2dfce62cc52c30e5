package com.velrivex.android.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * The app's crash and diagnostics reporting: hands errors, breadcrumbs and keys on to Crashlytics
 * and writes them to the device log.
 */
public final class ErrorReporter {

  private static final String TAG = "ErrorReporter";

  private ErrorReporter() {
  }

  /** Reports a caught, non-fatal error. */
  public static void report(Throwable throwable) {
    Log.e(TAG, "Non-fatal error", throwable);
    Crashlytics.logException(throwable);
  }

  /** Leaves a breadcrumb that goes with the next report. */
  public static void log(String message) {
    Log.i(TAG, message);
    Crashlytics.log(message);
  }

  public static void setBool(String key, boolean value) {
    Log.d(TAG, key + " = " + value);
    Crashlytics.setBool(key, value);
  }

  public static void setInt(String key, int value) {
    Log.d(TAG, key + " = " + value);
    Crashlytics.setInt(key, value);
  }

  public static void setLong(String key, long value) {
    Log.d(TAG, key + " = " + value);
    Crashlytics.setLong(key, value);
  }

  public static void setString(String key, String value) {
    Log.d(TAG, key + " = " + value);
    Crashlytics.setString(key, value);
  }

  public static void setUserIdentifier(String identifier) {
    Crashlytics.setUserIdentifier(identifier);
  }
}
