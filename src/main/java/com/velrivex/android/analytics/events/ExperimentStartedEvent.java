/*
 * Records that the customer was placed in an experiment group, carrying the experiment and group
 * strings given to create.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer is assigned to an experiment group
 */
@AutoValue
public abstract class ExperimentStartedEvent implements AnalyticsEvent {
    public static ExperimentStartedEvent create(String experiment, String group) {
        return new AutoValue_ExperimentStartedEvent(experiment, group);
    }

    @Override
    public EventName getEventName() {
        return EventName.EXPERIMENT_STARTED_EVENT;
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        // Both entries are written every time, so the map always holds exactly the two keys
        // experiment and group, and this override never returns null.
        Map<String, Object> props = new HashMap<>();
        props.put("experiment", getExperiment());
        props.put("group", getGroup());
        return props;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    public abstract String getExperiment();

    public abstract String getGroup();
}
