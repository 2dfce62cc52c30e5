/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base), which no
 * package registry serves. Only the status codes the app and the other stand-ins use.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
