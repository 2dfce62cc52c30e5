/*
 * Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (Google Analytics for Android, part
 * of Play services), which no package registry serves. Google Analytics cannot be had here: the install
 * referrer is only written to the log, never sent. It calls no host.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        Log.d("GAv4", "Google Analytics is not available here, install campaign not sent: " + intent.getStringExtra("referrer"));
    }
}
