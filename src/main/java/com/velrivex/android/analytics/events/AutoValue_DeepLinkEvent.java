/*
 * Immutable wrapper around one required android Uri. Equality and hashing delegate to the Uri.
 */
package com.velrivex.android.analytics.events;

import android.net.Uri;

final class AutoValue_DeepLinkEvent extends DeepLinkEvent {

    private final Uri uri;

    AutoValue_DeepLinkEvent(
            Uri uri) {
        // Rejecting null lets the methods below call uri.equals and uri.hashCode without a null
        // test.
        if (uri == null) {
            throw new NullPointerException("Null uri");
        }
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "DeepLinkEvent{"
                + "uri=" + uri
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeepLinkEvent) {
            DeepLinkEvent that = (DeepLinkEvent) o;
            // Relies on Uri.equals, which compares the string forms of the two URIs.
            return this.uri.equals(that.getUri());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= uri.hashCode();
        return h;
    }

}
