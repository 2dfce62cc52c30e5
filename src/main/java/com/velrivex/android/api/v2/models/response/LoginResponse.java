/*
 * Response model for login, carrying a session and a flag for whether the login created a new
 * account.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.Session;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    /**
     * The JSON key sessionToken holds an object that is parsed into Session.
     */
    @SerializedName("sessionToken")
    public Session session;

    public boolean isSignUp;
}
