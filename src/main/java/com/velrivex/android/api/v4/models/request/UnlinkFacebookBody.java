package com.velrivex.android.api.v4.models.request;

public class UnlinkFacebookBody {

    final String accessToken;

    public UnlinkFacebookBody(String accessToken) {
        this.accessToken = accessToken;
    }
}
