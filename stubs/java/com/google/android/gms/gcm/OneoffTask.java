/*
 * Stand-in for com.google.android.gms.gcm.OneoffTask (Google Play services GCM network manager), which no
 * package registry serves: a task run once, as early as its execution window allows.
 */
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    private final long windowStartSeconds;

    OneoffTask(Builder builder) {
        super(builder);
        if (builder.windowStart < 0 || builder.windowEnd < builder.windowStart) {
            throw new IllegalArgumentException("Must call setExecutionWindow(long, long) with 0 <= start <= end.");
        }
        this.windowStartSeconds = builder.windowStart;
    }

    @Override long firstDelayMillis() {
        return windowStartSeconds * 1000L;
    }

    @Override long periodMillis() {
        return 0;
    }

    public static class Builder extends Task.Builder {
        private long windowStart = -1;
        private long windowEnd = -1;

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

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            this.windowEnd = windowEndDelaySeconds;
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
