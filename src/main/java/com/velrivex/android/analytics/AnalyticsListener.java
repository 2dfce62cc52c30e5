package com.velrivex.android.analytics;

import com.velrivex.android.analytics.events.AnalyticsEvent;

import java.util.Map;

/**
 * Receives events dispatched by AnalyticsManager, e.g. the Google Analytics provider.
 */
public interface AnalyticsListener {
    /**
     * properties may be null; AnalyticsManager passes null for deep link and screen events.
     */
    void onEvent(AnalyticsEvent anyEvent, Map<String, Object> properties);
}
