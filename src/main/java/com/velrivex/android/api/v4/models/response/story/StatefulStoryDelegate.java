/*
 * Maps the detailed ActivityState to a SimpleState for each story model. COMPLETE becomes
 * COMPLETED; FAILED, CANCELED and DENIED become FAILED; CREATED, RUNNING, SUSPENDED and UNKNOWN
 * fall to PENDING. A null state throws NullPointerException at the switch.
 */
package com.velrivex.android.api.v4.models.response.story;

public class StatefulStoryDelegate {
    public static StatefulStory.SimpleState getSimpleState(Story.ActivityState state) {
        switch (state) {
            case COMPLETE:
                return StatefulStory.SimpleState.COMPLETED;
            case FAILED:
            case CANCELED:
            case DENIED:
                return StatefulStory.SimpleState.FAILED;
            default:
                return StatefulStory.SimpleState.PENDING;
        }
    }
}
