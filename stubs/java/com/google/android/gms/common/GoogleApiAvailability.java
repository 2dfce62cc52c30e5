/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base), which no
 * package registry serves. Play services cannot be had here, so it reports them missing, as the real
 * class does on a device without them: PushManager then skips push registration (it retries a few times
 * and gives up quietly) and the app goes on without push. It asks no host and keeps nothing.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
