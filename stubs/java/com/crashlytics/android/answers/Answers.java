/*
 * Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers), which no package registry serves.
 * Answers cannot be had here: events are written to the device log only, never sent. It needs no
 * Fabric start, keeps no API key and calls no host.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "Answers is not available here, custom event not sent: " + event.eventName);
    }

    public void logSignUp(SignUpEvent event) {
        Log.d(TAG, "Answers is not available here, sign-up event not sent");
    }
}
