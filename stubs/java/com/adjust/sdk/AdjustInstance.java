/*
 * Stand-in for com.adjust.sdk.AdjustInstance (the Adjust attribution SDK), which no package registry serves.
 * Attribution cannot be had here: a referrer is written to the device log only, never sent.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class AdjustInstance {
    AdjustInstance() {
    }

    public void sendReferrer(String rawReferrer, Context context) {
        Log.d(Adjust.TAG, "Adjust is not available here, referrer not sent: " + rawReferrer);
    }
}
