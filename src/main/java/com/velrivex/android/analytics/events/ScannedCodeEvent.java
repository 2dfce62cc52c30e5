package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a Circle scan code has been scanned;
 * {@code scanOrigin} tells where the scanner was opened from ({@link Companion}).
 */
public final class ScannedCodeEvent implements AnalyticsEvent {
    /** The scanner origins, read as {@code ScannedCodeEvent.Companion.getSourceX()} by the callers. */
    public static final Companion Companion = new Companion();

    private final String scanOrigin;

    public ScannedCodeEvent(String scanOrigin) {
        if (scanOrigin == null) {
            throw new NullPointerException("Null scanOrigin");
        }
        this.scanOrigin = scanOrigin;
    }

    @Override
    public EventName getEventName() {
        return EventName.SCANNED_CODE;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("origin", scanOrigin);
        return params;
    }

    @Override
    public String toString() {
        return "ScannedCodeEvent{"
                + "scanOrigin=" + scanOrigin
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScannedCodeEvent) {
            ScannedCodeEvent that = (ScannedCodeEvent) o;
            return this.scanOrigin.equals(that.scanOrigin);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= scanOrigin.hashCode();
        return h;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The scanner was opened from the drawer's scan code item. */
        public String getSourceScanItem() {
            return "drawer";
        }

        /** The scanner was opened by tapping the QR code on the avatar. */
        public String getSourceAvatar() {
            return "avatar";
        }
    }
}
