/*
 * Describes a reply added to a transaction as an activity type plus three flags for text, image
 * and giphy; getProperties turns these into an analytics map, and getDescription returns null.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TransactionReplyEvent implements AnalyticsEvent {

    public enum Type {
        SPEND, RECEIVE, REQUEST, REQUEST_RECEIVE
    }

    abstract public Type getType();

    abstract public boolean isAddedText();

    abstract public boolean isAddedImage();

    abstract public boolean isAddedGiphy();

    @Override
    public EventName getEventName() {
        return EventName.TRANSACTION_REPLY;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> props = new HashMap<>();
        // Each Type maps to its lowercased name under activityType, so REQUEST_RECEIVE becomes
        // request_receive.
        switch(getType()) {
            case SPEND:
                props.put("activityType", "spend");
                break;
            case RECEIVE:
                props.put("activityType", "receive");
                break;
            case REQUEST:
                props.put("activityType", "request");
                break;
            case REQUEST_RECEIVE:
                props.put("activityType", "request_receive");
                break;
        }

        // The three flags are always put, so false values are sent explicitly rather than left
        // out.
        props.put("addedImage", isAddedImage());
        props.put("addedText", isAddedText());
        props.put("addedGiphy", isAddedGiphy());
        return props;
    }
}
