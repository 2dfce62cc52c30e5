/*
 * Customer review outcomes that Gson reads from numeric string codes, each constant tied to one
 * code through SerializedName.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

public enum  CustomerStatus {

    @SerializedName("0")
    UNKNOWN,

    @SerializedName("1")
    ERROR,

    @SerializedName("2")
    ACCEPT,

    @SerializedName("3")
    DENY,

    @SerializedName("4")
    MANUAL_REVIEW,

    @SerializedName("5")
    DEPOSIT_ONLY,

    @SerializedName("6")
    PENDING,

    @SerializedName("7")
    SUSPENDED

}
