package com.velrivex.android.analytics.events;

import android.net.Uri;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer enters the app following a deep link.
 */
@AutoValue
public abstract class DeepLinkEvent implements AnalyticsEvent {
    /**
     * The Uri is required and kept as given.
     */
    public static DeepLinkEvent create(Uri uri) {
        return new AutoValue_DeepLinkEvent(uri);
    }

    @Override
    public EventName getEventName() {
        return EventName.DEEP_LINK;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // The Uri object itself goes into the map, not its string form.
        params.put("uri", getUri());
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public abstract Uri getUri();
}
