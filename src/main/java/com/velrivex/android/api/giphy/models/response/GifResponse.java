/*
 * Immutable value holding one GiphyItem. typeAdapter hands Gson its adapter.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class GifResponse {

	public static TypeAdapter<GifResponse> typeAdapter(Gson gson) {
		return new AutoValue_GifResponse.GsonTypeAdapter(gson);
	}

	public abstract GiphyItem data();

}
