/*
 * Reports that a screen was shown, carrying its name both as the event description and as the
 * single screen property.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class NewScreenEvent implements AnalyticsEvent {
    public static NewScreenEvent create(String screen) {
        return new AutoValueNewScreenEvent(screen);
    }

    @Override public String getDescription() {
        // Unlike most events here, the description is not null but is the screen name itself.
        return getScreen();
    }

    @Override public EventName getEventName() {
        return EventName.NEW_SCREEN;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("screen", getScreen());
        return properties;
    }

    public abstract String getScreen();
}
