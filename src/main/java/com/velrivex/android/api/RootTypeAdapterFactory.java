/*
 * Unwraps API envelopes for Gson: for any type assignable to BaseResponse it wraps the normal
 * delegate adapter so that reading keeps only the value under "response", while writing is
 * unchanged.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RootTypeAdapterFactory implements TypeAdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
		if (!BaseResponse.class.isAssignableFrom(type.getRawType()))
			return null;

		// getDelegateAdapter skips this factory, so the delegate reads the inner object without
		// recursing into this wrapper.
		final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
		return new TypeAdapter<T>() {
			@Override
			public void write(JsonWriter out, T value) throws IOException {
				delegate.write(out, value);
			}

			// Reads the value under the "response" key and skips every other field.
			@Override
			public T read(JsonReader in) throws IOException {
				T res = null;
				in.beginObject();
				while (in.hasNext()) {
					String name = in.nextName();
					if ("response".equals(name))
						res = delegate.read(in);
					else
						in.skipValue();
				}
				in.endObject();
				// With no "response" key, such as {"status":1}, null is returned.
				return res;
			}
		};
	}
}
