/*
 * Stand-in for com.jumio.nv.NetverifyInitiateCallback (the Jumio Netverify SDK), which no package registry
 * serves.
 */
package com.jumio.nv;

public interface NetverifyInitiateCallback {
    void onNetverifyInitiateSuccess();

    void onNetverifyInitiateError(String errorMessage, String errorCode, boolean retry);
}
