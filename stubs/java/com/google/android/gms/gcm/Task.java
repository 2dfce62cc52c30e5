/*
 * Stand-in for com.google.android.gms.gcm.Task (Google Play services GCM network manager), which no package
 * registry serves: a unit of work for a GcmTaskService, scheduled by GcmNetworkManager. The builders record
 * what the caller asks for; see GcmNetworkManager for how it is run here.
 */
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    final Class<? extends GcmTaskService> service;
    final String tag;
    final int requiredNetwork;
    final boolean updateCurrent;

    Task(Builder builder) {
        if (builder.gcmTaskService == null) {
            throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(Class).");
        }
        if (builder.tag == null || builder.tag.length() > 100) {
            throw new IllegalArgumentException("Must provide a tag of at most 100 characters by calling setTag(String).");
        }
        this.service = builder.gcmTaskService;
        this.tag = builder.tag;
        this.requiredNetwork = builder.requiredNetworkState;
        this.updateCurrent = builder.updateCurrent;
    }

    /** Milliseconds from scheduling until the task may first run. */
    abstract long firstDelayMillis();

    /** Milliseconds between runs, or 0 for a task that runs once. */
    abstract long periodMillis();

    public abstract static class Builder {
        protected Class<? extends GcmTaskService> gcmTaskService;
        protected String tag;
        protected int requiredNetworkState = NETWORK_STATE_CONNECTED;
        protected boolean isPersisted;
        protected boolean updateCurrent;
    }
}
