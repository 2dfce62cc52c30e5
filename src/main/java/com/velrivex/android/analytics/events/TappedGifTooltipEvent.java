/*
 * Records a tap on a GIF tooltip, carrying the tapped GIF's giphyId as the only property.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TappedGifTooltipEvent implements AnalyticsEvent {
    public static TappedGifTooltipEvent create(String giphyId) {
        // Instances come from TappedGifTooltipEventImpl, which supplies getGiphyId.
        return new TappedGifTooltipEventImpl(giphyId);
    }

    @Override public EventName getEventName() {
        return EventName.TAPPED_GIF_TOOLTIP;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The id is put unchanged, and a null id would still create the key with a null value.
        properties.put("giphyId", getGiphyId());
        return properties;
    }

    @Override public String getDescription() {
        return null;
    }

    public abstract String getGiphyId();
}
