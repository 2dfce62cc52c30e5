/*
 * Describes a tapped deep link as a parcelable analytics event. Several factories fill the same
 * seven fields from different sources: campaign values, a push, Branch link data, a money link or
 * the query of a URL. Only the five utm values reach the property map, and null ones are left out,
 * while the Branch id and match flag stay on the object.
 */
package com.velrivex.android.analytics.events;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@AutoValue
public abstract class DeepLinkTappedEvent implements Parcelable, AnalyticsEvent {

    public static DeepLinkTappedEvent fromExternal(String utmSource, String utmMedium,
                                                      String utmCampaign, String utmContent, String utmTerm) {
        // Positional arguments follow the declaration order of the abstract getters below: source,
        // medium, campaign, content, term, Branch id and Branch match flag.
        return new AutoValue_DeepLinkTappedEvent("external", utmMedium, utmCampaign,
                utmContent, utmTerm, null, null);
    }

    public static DeepLinkTappedEvent fromPush(String utmCampaign, String utmContent, String utmTerm) {
        return new AutoValue_DeepLinkTappedEvent("external", "push", utmCampaign, utmContent, utmTerm, null, null);
    }

    public static DeepLinkTappedEvent fromBranch(JSONObject branchParams) {
        String utmContent = branchParams.optString("circle_path");
        // A missing path is reported as null; otherwise it always starts with a slash
        if (TextUtils.isEmpty(utmContent)) {
            utmContent = null;
        } else if ('/' != utmContent.charAt(0)) {
            utmContent = "/" + utmContent;
        }
        // optString gives an empty string for a missing key, so the id is not null on this path.
        String branchId = branchParams.optString("~id");
        // optBoolean yields false for a missing or non-boolean value, so the boxed flag is not
        // null on this path.
        Boolean branchMatchGuaranteed = branchParams.optBoolean("~branchMatchGuaranteed");

        return new AutoValue_DeepLinkTappedEvent("external", "branch", null, utmContent,
                null, branchId, branchMatchGuaranteed);
    }

    public static DeepLinkTappedEvent fromSendMoney(String medium) {
        // Send and request money links use the source circlepay and carry the action in
        // utm_content.
        return new AutoValue_DeepLinkTappedEvent("circlepay", medium, null, "sendmoney", null, null, null);
    }

    public static DeepLinkTappedEvent fromRequestMoney(String medium) {
        return new AutoValue_DeepLinkTappedEvent("circlepay", medium, null, "requestmoney", null, null, null);
    }

    public static DeepLinkTappedEvent fromUrl(String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, or null when the parameter is absent, so a
        // query of utm_source=a&utm_term=b sets only source and term. It throws an
        // UnsupportedOperationException for a non-hierarchical URI.
        String utmSource = uri.getQueryParameter("utm_source");
        String utmMedium = uri.getQueryParameter("utm_medium");
        String utmCampaign = uri.getQueryParameter("utm_campaign");
        String utmContent = uri.getQueryParameter("utm_content");
        String utmTerm = uri.getQueryParameter("utm_term");
        return new AutoValue_DeepLinkTappedEvent(utmSource, utmMedium, utmCampaign, utmContent,
                utmTerm, null, null);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public EventName getEventName() {
        return EventName.TAPPED_DEEP_LINK;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // An event from fromBranch with no path yields only utm_source and utm_medium.
        if (getUtmSource() != null) properties.put("utm_source", getUtmSource());
        if (getUtmMedium() != null) properties.put("utm_medium", getUtmMedium());
        if (getUtmCampaign() != null) properties.put("utm_campaign", getUtmCampaign());
        if (getUtmContent() != null) properties.put("utm_content", getUtmContent());
        if (getUtmTerm() != null) properties.put("utm_term", getUtmTerm());
        return properties;
    }


    public abstract String getUtmSource();
    public abstract String getUtmMedium();
    public abstract String getUtmCampaign();
    public abstract String getUtmContent();
    public abstract String getUtmTerm();
    public abstract String getBranchId();
    public abstract Boolean getBranchMatchGuaranteed();

}
