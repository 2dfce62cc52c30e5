/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base), which no
 * package registry serves. Play services is a host service that is not rebuilt here; it reports the
 * services available, so that the app's push registration (PushManager) runs against the GCM stand-in.
 * It asks no host and keeps nothing.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
