/*
 * Stand-in for com.adjust.sdk.AdjustEvent (the Adjust attribution SDK), which no package registry serves:
 * an event token with an optional revenue, for Adjust.trackEvent.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override public String toString() {
        return revenue == null ? eventToken : eventToken + " (" + revenue + " " + currency + ")";
    }
}
