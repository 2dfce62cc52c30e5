/*
 * A body carrying an access token for linking a Facebook account.
 */
package com.velrivex.android.api.v4.models.request;

public class LinkFacebookBody {

    final String accessToken;

    public LinkFacebookBody(String accessToken) {
        this.accessToken = accessToken;
    }
}
