/*
 * Nickname kinds that Gson maps from the JSON strings email, name and fullName.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

public enum NicknameType
{
    @SerializedName("email") EMAIL,
    @SerializedName("name") NAME,
    @SerializedName("fullName") FULL_NAME
}
