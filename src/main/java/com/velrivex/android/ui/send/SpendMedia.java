package com.velrivex.android.ui.send;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Common type for spend media types.
 */
public interface SpendMedia extends Parcelable {
    /**
     * Implementers are Parcelable, so each needs a CREATOR whose reads match its writeToParcel.
     */
    Uri getLocal();

    SpendMedia setLocal(Uri local);

    Uri getRemote();
}
