/*
 * Stand-in for com.adjust.sdk.OnAttributionChangedListener (the Adjust attribution SDK), which no package
 * registry serves.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
