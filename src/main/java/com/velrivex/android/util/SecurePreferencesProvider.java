/*
 * Supplies SharedPreferences, preferring SecureSharedPreferences wrappers built with a lazily
 * obtained key pair. Both methods report any failure and return plain preferences instead, so
 * callers always receive a usable instance.
 */
package com.velrivex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import dagger.Lazy;

import java.security.KeyPair;

public class SecurePreferencesProvider {
  private final Context context;
  private final Lazy<KeyPair> keyPairProvider;

  public SecurePreferencesProvider(Context context, Lazy<KeyPair> keyPairProvider) {
    this.context = context;
    this.keyPairProvider = keyPairProvider;
  }

  // Encrypted preferences need API 18; otherwise, or on failure, plain preferences are used.
  public SharedPreferences getDefaultPreferences() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        // The key pair is fetched inside the try block, so a failure to obtain it also falls back
        // to plain default preferences.
        return new SecureSharedPreferences(context, keyPairProvider.get());
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    }
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public SharedPreferences getPreferences(String name) {
    // The plain named file is opened first and handed to the secure wrapper; it is returned as is
    // when wrapping fails or the API level is below 18.
    SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        preferences = new SecureSharedPreferences(context, name, preferences, keyPairProvider.get());
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    }
    return preferences;
  }
}
