/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which no package registry serves.
 * Crash reporting cannot be had here: a logged exception is written to the device log only, never sent.
 * It keeps no API key and calls no host.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "CrashlyticsCore";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Crashlytics is not available here, exception not reported", throwable);
    }
}
