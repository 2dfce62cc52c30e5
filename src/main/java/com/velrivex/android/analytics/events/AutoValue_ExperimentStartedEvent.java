/*
 * Immutable pair naming an experiment and the group assigned in it, both required strings.
 * Equality needs both to match, and the hash mixes them in order.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_ExperimentStartedEvent extends ExperimentStartedEvent {

    private final String experiment;
    private final String group;

    /**
     * experiment is checked first, so if both arguments are null the exception names experiment.
     * Empty strings pass.
     */
    AutoValue_ExperimentStartedEvent(
            String experiment,
            String group) {
        if (experiment == null) {
            throw new NullPointerException("Null experiment");
        }
        this.experiment = experiment;
        if (group == null) {
            throw new NullPointerException("Null group");
        }
        this.group = group;
    }

    @Override
    public String getExperiment() {
        return experiment;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String toString() {
        return "ExperimentStartedEvent{"
                + "experiment=" + experiment + ", "
                + "group=" + group
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExperimentStartedEvent) {
            ExperimentStartedEvent that = (ExperimentStartedEvent) o;
            // Both names are compared case-sensitively with String.equals, so the same group name
            // under a different experiment does not match.
            return (this.experiment.equals(that.getExperiment()))
                    && (this.group.equals(that.getGroup()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed as (1000003 ^ experiment.hashCode()) * 1000003 ^ group.hashCode(), with int
        // overflow wrapping.
        int h = 1;
        h *= 1000003;
        h ^= experiment.hashCode();
        h *= 1000003;
        h ^= group.hashCode();
        return h;
    }

}
