/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android, part of Play services),
 * which no package registry serves. Google Analytics cannot be had here: a hit is put together as the real
 * tracker does (screen name, campaign parameters of the next hit) and then only written to the log,
 * never sent. It calls no host.
 */
package com.google.android.gms.analytics;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";
    private static final String[][] CAMPAIGN_PARAMS = {
            {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
            {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"gclid", "&gclid"},
    };

    private String screenName;
    private Uri campaignUri;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setCampaignParamsOnNextHit(Uri uri) {
        this.campaignUri = uri;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        if (campaignUri != null && campaignUri.isHierarchical()) {
            for (String[] param : CAMPAIGN_PARAMS) {
                String value = campaignUri.getQueryParameter(param[0]);
                if (value != null) {
                    hit.put(param[1], value);
                }
            }
        }
        campaignUri = null;
        Log.d(TAG, "Google Analytics is not available here, hit not sent: " + hit);
    }
}
