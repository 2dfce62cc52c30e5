package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An event representing the beginning of a user session.
 */
@AutoValue
public abstract class SessionStartedEvent implements AnalyticsEvent {

    @Override
    public EventName getEventName() {
        return EventName.SESSION_STARTED;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * The origin of the session.
     */
    public enum Origin {
        NONE, EXTERNAL, PUSH
    }

    /**
     * @param origin The origin of the session.
     * @return A SessionStartedEvent with the given {@param origin}.
     */
    public static SessionStartedEvent create(Origin origin) {
        // A null origin becomes NONE, so getOrigin never returns null and the switch in
        // getProperties cannot throw on it.
        if (origin == null) {
            origin = Origin.NONE;
        }

        return new SessionStartedEventImpl(origin);
    }

    /**
     * @see Origin
     */
    public abstract Origin getOrigin();

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> props = new HashMap<>();
        // NONE has no case, so its map is empty. EXTERNAL is reported as "url", not "external".
        switch (getOrigin()) {
            case EXTERNAL:
                props.put("origin", "url");
                break;
            case PUSH:
                props.put("origin", "push");
                break;
        }
        return props;
    }
}
