/*
 * Retrofit interface for the shortcode lookup, which sends the session token and customer id as
 * headers and emits the parsed ShortCodeResponse.
 */
package com.velrivex.android.shortcode;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

import rx.Observable;

public interface ShortCodeService
{
    @GET("/api/v4/shortcodes/{shortCode}")
    Observable<ShortCodeResponse> fetchShortCode(@Header("X-Customer-Session-Token") String sessionToken, @Header("X-Customer-Id") String customerId, @Path("shortCode") String shortCode);
}
