/*
 * Carries the five UTM fields read from a link's JSON payload; fromJson pulls each one by its utm_
 * key and getProperties writes them back under the same keys, so the event round-trips those five
 * values.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An {@link AnalyticsEvent} carrying the UTM parameters of a Branch link.
 */
@AutoValue
public abstract class BranchCampaignEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.BRANCH_EVENT;
    }

    public static BranchCampaignEvent fromJson(JSONObject json) {
        // optString gives an empty string rather than null for an absent key, so a missing field
        // reaches the getters as empty text.
        String campaign = json.optString("utm_campaign");
        String content = json.optString("utm_content");
        String medium = json.optString("utm_medium");
        String source = json.optString("utm_source");
        String term = json.optString("utm_term");
        return new AutoValue_BranchEvent(campaign, content, medium, source, term);
    }

    @Override
    public Map<String, Object> getProperties() {
        // All five keys are always written, even when a value is null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("utm_campaign", getUtmCampaign());
        params.put("utm_content", getUtmContent());
        params.put("utm_medium", getUtmMedium());
        params.put("utm_source", getUtmSource());
        params.put("utm_term", getUtmTerm());
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    public abstract String getUtmCampaign();

    @Nullable
    public abstract String getUtmContent();

    @Nullable
    public abstract String getUtmMedium();

    @Nullable
    public abstract String getUtmSource();

    @Nullable
    public abstract String getUtmTerm();
}
