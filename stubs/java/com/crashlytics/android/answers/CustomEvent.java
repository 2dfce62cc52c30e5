/*
 * Stand-in for com.crashlytics.android.answers.CustomEvent (Fabric Answers), which no package registry
 * serves: a named event for Answers.logCustom.
 */
package com.crashlytics.android.answers;

public class CustomEvent {
    final String eventName;

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = eventName;
    }
}
