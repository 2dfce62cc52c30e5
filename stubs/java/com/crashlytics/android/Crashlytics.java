/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which no package registry serves.
 * Crash reporting cannot be had here: a logged exception is written to the device log only, never sent,
 * together with the custom keys, user identifier and breadcrumbs set before it (what a report would carry).
 * It keeps no API key and calls no host.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics {
    private static final String TAG = "CrashlyticsCore";
    private static final int MAX_LOG_LINES = 64;

    private static final Map<String, String> keys = new LinkedHashMap<>();
    private static final Deque<String> logLines = new ArrayDeque<>();
    private static String userIdentifier;

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Crashlytics is not available here, exception not reported" + reportContext(), throwable);
    }

    public static void log(String msg) {
        synchronized (logLines) {
            if (logLines.size() == MAX_LOG_LINES) {
                logLines.removeFirst();
            }
            logLines.addLast(msg);
        }
    }

    public static void setBool(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    public static void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public static void setLong(String key, long value) {
        setString(key, Long.toString(value));
    }

    public static void setString(String key, String value) {
        synchronized (keys) {
            keys.put(key, value);
        }
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    private static String reportContext() {
        StringBuilder builder = new StringBuilder();
        builder.append("\nuser: ").append(userIdentifier);
        synchronized (keys) {
            builder.append("\nkeys: ").append(keys);
        }
        synchronized (logLines) {
            for (String line : logLines) {
                builder.append("\nlog: ").append(line);
            }
        }
        return builder.toString();
    }
}
