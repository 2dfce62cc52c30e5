/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders (Google Analytics for Android, part of Play
 * services), which no package registry serves: builds the parameter map of a hit for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
