/*
 * Stand-in for com.adjust.sdk.Adjust (the Adjust attribution SDK), which no package registry serves.
 * Attribution cannot be had here: events are written to the device log only, never sent; there is no
 * attribution, and the Google advertising id is reported as not available (null), as the real SDK does
 * without Play services. It keeps no app token and calls no host.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    static final String TAG = "Adjust";

    private static AdjustInstance defaultInstance;

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    /** Starts Adjust with the app's settings; here there is no Adjust server to start a session with. */
    public static void onCreate(AdjustConfig adjustConfig) {
        Log.d(TAG, "Adjust is not available here, not started (" + adjustConfig.environment + ")");
    }

    /** The app came to the foreground (the real SDK starts or resumes its session then). */
    public static void onResume() {
        Log.d(TAG, "Adjust is not available here, no session resumed");
    }

    /** The app left the foreground (the real SDK pauses its session then). */
    public static void onPause() {
        Log.d(TAG, "Adjust is not available here, no session paused");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "Adjust is not available here, event not sent: " + event);
    }

    /** Calls back on the main thread, as the real SDK does once its look-up ends. */
    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdRead) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                onDeviceIdRead.onGoogleAdIdRead(null);
            }
        });
    }
}
