package com.velrivex.android.ui.send;

import android.net.Uri;

/**
 * A {@link SpendMedia} that carries no media: there is no local file to upload and no remote url.
 */
abstract class SpendMediaBase implements SpendMedia {

    @Override
    public Uri getLocal() {
        return null;
    }

    @Override
    public SpendMedia setLocal(Uri local) {
        return this;
    }

    @Override
    public Uri getRemote() {
        return null;
    }

    @Override
    public String toString() {
        return "SpendMedia{}";
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof SpendMediaBase;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
