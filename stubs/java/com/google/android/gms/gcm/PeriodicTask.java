/*
 * Stand-in for com.google.android.gms.gcm.PeriodicTask (Google Play services GCM network manager), which no
 * package registry serves: a task run once in every period, the first time as soon as it may.
 */
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long periodSeconds;

    PeriodicTask(Builder builder) {
        super(builder);
        if (builder.period <= 0) {
            throw new IllegalArgumentException("Must call setPeriod(long) to establish an execution interval for this periodic task.");
        }
        this.periodSeconds = builder.period;
    }

    @Override long firstDelayMillis() {
        return 0;
    }

    @Override long periodMillis() {
        return periodSeconds * 1000L;
    }

    public static class Builder extends Task.Builder {
        private long period = -1;

        public Builder setService(Class<? extends GcmTaskService> gcmTaskService) {
            this.gcmTaskService = gcmTaskService;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            this.requiredNetworkState = requiredNetworkState;
            return this;
        }

        public Builder setPersisted(boolean isPersisted) {
            this.isPersisted = isPersisted;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            this.period = periodSeconds;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
