/*
 * Holds a non-null screen name for a screen-view analytics event; equals and hashCode use only
 * that name, and the constructor's null check lets both skip null handling.
 */
package com.velrivex.android.analytics.events;

final class AutoValueNewScreenEvent extends NewScreenEvent {
    private final String screenName;

    AutoValueNewScreenEvent(String screenName) {
        if (screenName == null) {
            throw new NullPointerException("Null screenName");
        }
        this.screenName = screenName;
    }

    @Override
    public String getScreen() {
        return screenName;
    }

    @Override
    public String toString() {
        // The printed label is ScreenEvent, not the class name, so log output reads
        // ScreenEvent{screenName=...}.
        return "ScreenEvent{"
                + "screenName=" + screenName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NewScreenEvent) {
            NewScreenEvent that = (NewScreenEvent) o;
            return this.screenName.equals(that.getScreen());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.screenName.hashCode();
        return h;
    }
}
