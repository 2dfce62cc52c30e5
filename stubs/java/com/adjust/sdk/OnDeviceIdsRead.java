/*
 * Stand-in for com.adjust.sdk.OnDeviceIdsRead (the Adjust attribution SDK), which no package registry
 * serves: the callback of Adjust.getGoogleAdId.
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
