/*
 * Records a promo code redemption attempt as an analytics event, with its outcome and the code.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class RedeemedPromoEvent implements AnalyticsEvent {
    public static RedeemedPromoEvent create(boolean succeeded, String code) {
        // A null code is replaced before construction, so for example create(false, null) stores
        // an empty string and the code property is never null for events from create.
        if (code == null) code = "";
        return new AutoValueRedeemedPromoEvent(succeeded, code);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.REDEEMED_PROMO;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("succeeded", isSucceeded());
        properties.put("code", getCode());
        return properties;
    }

    public abstract boolean isSucceeded();

    public abstract String getCode();
}
