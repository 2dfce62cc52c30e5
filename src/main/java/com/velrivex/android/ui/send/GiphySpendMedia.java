/*
 * Immutable value holding a GiphyItem with a local and an optional remote Uri, exposed through the
 * GiphySendItem getters. The constructor rejects a null item or local Uri, so equals and hashCode
 * can dereference those two without checks and only remote needs null handling.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;

import com.velrivex.android.api.giphy.models.response.GiphyItem;

abstract class GiphySpendMedia extends GiphySendItem {
    private final GiphyItem giphyItem;
    private final Uri local;
    private final Uri remote;

    GiphySpendMedia(GiphyItem giphyItem, Uri local, Uri remote) {
        if (giphyItem == null) {
            throw new NullPointerException("Null giphyItem");
        }
        this.giphyItem = giphyItem;
        if (local == null) {
            throw new NullPointerException("Null local");
        }
        this.local = local;
        // remote may be null; equals and hashCode treat null as its own value.
        this.remote = remote;
    }

    @Override
    public GiphyItem getGiphyItem() {
        return giphyItem;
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
        return "GiphySpendMedia{giphyItem=" + giphyItem + ", local=" + local + ", remote=" + remote + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any GiphySendItem by its getters, not only this class.
        if (o instanceof GiphySendItem) {
            GiphySendItem that = (GiphySendItem) o;
            return giphyItem.equals(that.getGiphyItem())
                    && local.equals(that.getLocal())
                    && (remote == null ? that.getRemote() == null : remote.equals(that.getRemote()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiply then XOR each field in order, so swapping fields changes the hash; a null
        // remote XORs in 0.
        h *= 1000003;
        h ^= giphyItem.hashCode();
        h *= 1000003;
        h ^= local.hashCode();
        h *= 1000003;
        h ^= (remote == null) ? 0 : remote.hashCode();
        return h;
    }
}
