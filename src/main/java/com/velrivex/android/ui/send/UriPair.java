/*
 * Holds two URIs for captured-image send media; create is the only builder here and returns a
 * ParcelableImageCaptureSpendMedia.
 */
package com.velrivex.android.ui.send;

import android.net.Uri;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class UriPair implements SpendMedia {

    @Override public abstract Uri getLocal();

    @Override public abstract Uri getRemote();

    @Override public SpendMedia setLocal(Uri local) {
        return withSecondUri(local);
    }

    public static UriPair create(Uri media, Uri thumb) {
        return new ParcelableImageCaptureSpendMedia(media, thumb);
    }

    /**
     * Builds a new pair that keeps the current local URI as the first argument and passes the
     * given URI as the second; setLocal calls this.
     */
    public UriPair withSecondUri(Uri secondUri) {
        return create(getLocal(), secondUri);
    }
}
