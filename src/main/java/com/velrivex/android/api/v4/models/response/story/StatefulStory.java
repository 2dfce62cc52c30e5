/*
 * Narrows Story to models whose detailed state reduces to pending, completed or failed.
 */
package com.velrivex.android.api.v4.models.response.story;

public interface StatefulStory extends Story {
    enum SimpleState {
        PENDING,
        COMPLETED,
        FAILED
    }

    @Override
    SimpleState getSimpleState();
}
