/*
 * Stand-in for com.adjust.sdk.AdjustReferrerReceiver (the Adjust attribution SDK), which no package registry
 * serves: hands the install referrer to Adjust, as the real receiver does (which here only logs it).
 */
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        String rawReferrer = intent.getStringExtra("referrer");
        if (rawReferrer == null) {
            return;
        }
        Adjust.getDefaultInstance().sendReferrer(rawReferrer, context);
    }
}
