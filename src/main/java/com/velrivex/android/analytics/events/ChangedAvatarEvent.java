/*
 * Records an avatar change with whether an avatar existed before and where the change came from,
 * both optional.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} for when the user changes their avatar
 */
@AutoValue
public abstract class ChangedAvatarEvent implements AnalyticsEvent {
    public static ChangedAvatarEvent create(@Nullable Boolean hadAvatar, @Nullable String origin) {
        return new AutoValue_ChangedAvatarEvent(hadAvatar, origin);
    }

    @Override
    public EventName getEventName() {
        return EventName.CHANGED_AVATAR;
    }

    @Override
    public Map<String, Object> getProperties() {
        // Both keys are always present, and a null getter is stored as a null value, which HashMap
        // accepts, so consumers of this map must handle null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("hadAvatar", getHadAvatar());
        map.put("origin", getOrigin());
        return map;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    public abstract Boolean getHadAvatar();

    @Nullable
    public abstract String getOrigin();
}
