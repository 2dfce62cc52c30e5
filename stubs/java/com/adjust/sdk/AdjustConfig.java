/*
 * Stand-in for com.adjust.sdk.AdjustConfig (the Adjust attribution SDK), which no package registry serves:
 * the settings the app would start Adjust with. Attribution cannot be had here, so the attribution
 * listener is never called (there is no attribution).
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String environment;
    LogLevel logLevel;
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        // The app token is not kept: there is no Adjust server to give it to.
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener onAttributionChangedListener) {
        this.onAttributionChangedListener = onAttributionChangedListener;
    }
}
