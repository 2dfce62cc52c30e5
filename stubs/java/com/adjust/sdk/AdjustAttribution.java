/*
 * Stand-in for com.adjust.sdk.AdjustAttribution (the Adjust attribution SDK), which no package registry
 * serves: the attribution handed to OnAttributionChangedListener (never made here, as there is none).
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
