/*
 * Records a successful login under the LOGIN name; the login name given to create is held by the
 * event but is not placed in properties or description, so it can be read only through
 * getLoginName.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer successfully logs in
 */
@AutoValue
public abstract class LoginEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.LOGIN;
    }

    public static LoginEvent create(String loginName) {
        return new LoginEventImpl(loginName);
    }

    public abstract String getLoginName();

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
