/*
 * Holds two URIs for picked-image send media; create is the only builder here and returns a
 * ParcelablePickImageSpendMedia.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MediaUriPair implements SpendMedia {

    @Override public abstract Uri getLocal();

    @Override public abstract Uri getRemote();

    @Override public SpendMedia setLocal(Uri local) {
        return withSecondUri(local);
    }

    public static MediaUriPair create(Uri mediaUri, Uri thumbUri) {
        return new ParcelablePickImageSpendMedia(mediaUri, thumbUri);
    }

    /**
     * Builds a new pair with the current local URI as the first argument and the given URI as the
     * second; setLocal routes here.
     */
    public MediaUriPair withSecondUri(Uri secondUri) {
        return create(getLocal(), secondUri);
    }
}
