/*
 * Immutable value holding the giphy id of a tapped GIF tooltip, with toString, equals and hashCode
 * all driven by that id.
 */
package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link TappedGifTooltipEvent}.
 */

final class TappedGifTooltipEventImpl extends TappedGifTooltipEvent {
    TappedGifTooltipEventImpl(String giphyId) {
        // A null id is rejected at construction, which lets equals and hashCode dereference
        // giphyId freely.
        if (giphyId == null) {
            throw new NullPointerException("Null giphyId");
        }
        this.giphyId = giphyId;
    }

    @Override
    public String getGiphyId() {
        return giphyId;
    }

    @Override
    public String toString() {
        return "TappedGifTooltipEvent{"
                + "giphyId=" + giphyId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TappedGifTooltipEvent) {
            TappedGifTooltipEvent that = (TappedGifTooltipEvent) o;
            // Equality is by the string content of the id, read from the other side through
            // getGiphyId.
            return (this.giphyId.equals(that.getGiphyId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.giphyId.hashCode();
        return h;
    }

    private final String giphyId;

}
