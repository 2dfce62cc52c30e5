/*
 * Declares Retrofit endpoints for trending GIFs, a single GIF by id, and a text search, each
 * emitting the parsed body through an rx Observable. Every path carries a fixed api_key and a
 * pg-13 rating in its query text. The limit and offset parameters page through list results, and
 * the id fills the {gif_id} path segment.
 */
package com.velrivex.android.api.giphy;

import com.velrivex.android.api.giphy.models.response.GifResponse;
import com.velrivex.android.api.giphy.models.response.GiphyResponse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface GiphyService {
    @GET("/gifs/trending?api_key=GIPHY_API_KEY_PLACEHOLDER&rating=pg-13")
    Observable<GiphyResponse> fetchTrendingGifs(@Query("limit") int limit,
                                                @Query("offset") int offset);

    @GET("/gifs/{gif_id}?api_key=GIPHY_API_KEY_PLACEHOLDER&rating=pg-13")
    Observable<GifResponse> fetchGif(@Path("gif_id") String gifId);

    @GET("/gifs/search?api_key=GIPHY_API_KEY_PLACEHOLDER&rating=pg-13")
    Observable<GiphyResponse> searchGifs(@Query("q") String query,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset);
}
