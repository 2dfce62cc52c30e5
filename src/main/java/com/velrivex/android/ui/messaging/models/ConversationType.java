/*
 * Conversation kinds, matched in JSON by the strings direct and group.
 */
package com.velrivex.android.ui.messaging.models;

import com.google.gson.annotations.SerializedName;

public enum ConversationType {
    @SerializedName("direct")
    DIRECT,

    @SerializedName("group")
    GROUP
}
