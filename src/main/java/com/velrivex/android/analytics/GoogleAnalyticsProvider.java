/*
 * Sends screen views and deep-link campaign data to Google Analytics. onEvent gates events through
 * isTrackable, then routes new-screen events to sendScreen and deep links to trackDeepLink. Both
 * paths use a Tracker that is built lazily once per TrackerName and cached in a map. A deep link
 * sends nothing by itself; it only sets campaign parameters, which ride on the next hit, such as
 * the next screen view.
 */
package com.velrivex.android.analytics;

import android.content.Context;
import android.net.Uri;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.R;
import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.DeepLinkEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements event tracking via Google Analytics.
 */
public class GoogleAnalyticsProvider implements AnalyticsListener {
    public enum TrackerName {
        APP_TRACKER,
    }

    private final Context context;
    /**
     * Set to true in the constructor; nothing in this class changes it.
     */
    private boolean enabled;

    /**
     * Filled lazily by getTracker, and only read or written while holding lock.
     */
    private HashMap<TrackerName, com.google.android.gms.analytics.Tracker> trackers;
    private final Object lock = new Object();

    public GoogleAnalyticsProvider(Context context) {
        trackers = new HashMap<>();
        this.context = context;
        this.enabled = true;
    }

    public boolean isTrackable(AnalyticsEvent event) {
        return enabled &&
                event instanceof NewScreenEvent || event instanceof DeepLinkEvent;
    }

    @Override
    public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
        if (!isTrackable(event)) return;

        if (event instanceof DeepLinkEvent) {
            trackDeepLink((DeepLinkEvent) event);
        } else if (event instanceof NewScreenEvent) {
            sendScreen(this.context, ((NewScreenEvent) event).getScreen());
        }
    }

    public void trackDeepLink(DeepLinkEvent event) {
        // The enabled check here also gates callers that invoke this public method directly,
        // bypassing onEvent.
        if (!enabled) return;

        Uri uri = event.getUri();
        final String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();

        if ("exampleapp".equals(uri.getScheme()) ||
                ApiHosts.hosts.contains(host) ||
                "exampleapp.example".equals(host)) {

            sendDeepLink(this.context, event.getUri());
        }
    }

    private synchronized com.google.android.gms.analytics.Tracker getTracker(Context context, TrackerName trackerId) {
        synchronized (lock) {
            // The first request for an id creates its tracker from R.xml.app_tracker and caches
            // it; later requests return the cached instance. An id other than APP_TRACKER would
            // cache null.
            if (!trackers.containsKey(trackerId)) {
                com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);

                com.google.android.gms.analytics.Tracker tracker = null;
                if (trackerId == TrackerName.APP_TRACKER) {
                    tracker = analytics.newTracker(R.xml.app_tracker);
                }
                trackers.put(trackerId, tracker);
            }
            return trackers.get(trackerId);
        }
    }

    private void sendScreen(Context context, String screenName) {
        com.google.android.gms.analytics.Tracker tracker = getTracker(context, TrackerName.APP_TRACKER);
        // The screen name stays set on the tracker, so it also applies to later hits until it is
        // replaced.
        tracker.setScreenName(screenName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    private void sendDeepLink(Context context, Uri uri) {
        com.google.android.gms.analytics.Tracker tracker = getTracker(context, TrackerName.APP_TRACKER);
        // No hit is sent here; these parameters attach to the next hit this tracker sends.
        tracker.setCampaignParamsOnNextHit(uri);
    }
}
