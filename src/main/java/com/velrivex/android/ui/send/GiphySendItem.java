/*
 * Wraps a Giphy result as media to attach to a spend, pairing the item with a local and a remote
 * URI. fromGiphyItem parses the item's url once for each, so both URIs start out equal.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;

import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class GiphySendItem implements SpendMedia {

    public abstract GiphyItem getGiphyItem();

    @Override public abstract Uri getLocal();

    @Override public abstract Uri getRemote();

    @Override public SpendMedia setLocal(Uri local) {
        return withUri(local);
    }

    public static SpendMedia fromGiphyItem(GiphyItem item) {
        return new ParcelableGiphySpendMedia(
                item,
                Uri.parse(item.url()),
                Uri.parse(item.url())
        );
    }

    /**
     * Returns the receiver itself, so setLocal hands back this same object whatever URI it is
     * given.
     */
    public GiphySendItem withUri(Uri uri) {
        return this;
    }

}
