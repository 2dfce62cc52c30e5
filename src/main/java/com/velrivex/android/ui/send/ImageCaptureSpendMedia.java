/*
 * Immutable pair of a required local Uri and an optional remote Uri, exposed through the UriPair
 * getters, with value-based equals and hashCode that any UriPair with matching getters can
 * satisfy.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;

abstract class ImageCaptureSpendMedia extends UriPair {
    private final Uri local;
    private final Uri remote;

    ImageCaptureSpendMedia(Uri local, Uri remote) {
        if (local == null) {
            throw new NullPointerException("Null local");
        }
        this.local = local;
        // No check on remote: null is allowed and compared as null in equals.
        this.remote = remote;
    }

    @Override
    public Uri getLocal() {
        return local;
    }

    @Override
    public Uri getRemote() {
        return remote;
    }

    @Override
    public String toString() {
        return "ImageCaptureSpendMedia{local=" + local + ", remote=" + remote + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UriPair) {
            UriPair that = (UriPair) o;
            return local.equals(that.getLocal())
                    && (remote == null ? that.getRemote() == null : remote.equals(that.getRemote()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example with remote null: h becomes (1000003 ^ local.hashCode()) * 1000003 with int
        // wraparound, and the final XOR with 0 leaves it unchanged.
        int h = 1;
        h *= 1000003;
        h ^= local.hashCode();
        h *= 1000003;
        h ^= (remote == null) ? 0 : remote.hashCode();
        return h;
    }
}
