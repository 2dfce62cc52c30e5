/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android, part of Play
 * services), which no package registry serves. Google Analytics cannot be had here: the trackers it makes
 * send nothing anywhere (see Tracker). It keeps no tracking id and calls no host.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The real one reads the tracker's settings from the given XML resource; this one needs none. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
