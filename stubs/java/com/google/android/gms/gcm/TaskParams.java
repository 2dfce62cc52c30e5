/*
 * Stand-in for com.google.android.gms.gcm.TaskParams (Google Play services GCM network manager), which no
 * package registry serves: what GcmTaskService.onRunTask is given about the task that is due.
 */
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
