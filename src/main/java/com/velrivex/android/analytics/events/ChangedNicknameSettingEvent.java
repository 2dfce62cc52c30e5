/*
 * Records which kind of display name the user switched to; each of the three factories fixes one
 * NicknameType, and getProperties maps that type to a short label.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.NicknameType;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} for when the user changes their display name
 */
@AutoValue
public abstract class ChangedNicknameSettingEvent implements AnalyticsEvent {

    /**
     * The factories take no input, so the nickname type is the only state and is chosen by which
     * factory is called.
     */
    public static ChangedNicknameSettingEvent createForName() {
        return new AutoValue_ChangedNicknameSetting(NicknameType.NAME);
    }

    public static ChangedNicknameSettingEvent createForFullName() {
        return new AutoValue_ChangedNicknameSetting(NicknameType.FULL_NAME);
    }

    public static ChangedNicknameSettingEvent createForEmail() {
        return new AutoValue_ChangedNicknameSetting(NicknameType.EMAIL);
    }

    @Override
    public EventName getEventName() {
        return EventName.CHANGED_NICKNAME_SETTING;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // The checks call equals on the constant, so a null type matches nothing; any type other
        // than these three leaves the map empty rather than failing.
        if (NicknameType.EMAIL.equals(getNicknameType())) {
            params.put("newNicknameType", "email");
        } else if (NicknameType.NAME.equals(getNicknameType())) {
            params.put("newNicknameType", "name");
        } else if (NicknameType.FULL_NAME.equals(getNicknameType())) {
            params.put("newNicknameType", "fullName");
        }
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public abstract NicknameType getNicknameType();

}
