/*
 * Stand-in for io.branch.referral.InstallListener (the Branch deep-linking SDK's install-referrer receiver),
 * which no package registry serves. Branch links cannot be had here: the referrer is written to the
 * device log only, never sent. It keeps no Branch key and calls no host.
 */
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallListener extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        Log.d("BranchSDK", "Branch is not available here, install referrer not sent: " + intent.getStringExtra("referrer"));
    }
}
