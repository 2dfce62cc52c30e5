/*
 * Model of a list response: data holds the items and pagination holds the paging counters. The
 * nested Meta type holds a status code and message. Each type supplies a Gson adapter through
 * typeAdapter, and Meta and Pagination can also be built directly with create.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class GiphyResponse {

	public static TypeAdapter<GiphyResponse> typeAdapter(Gson gson) {
		return new AutoValue_GiphyResponse.GsonTypeAdapter(gson);
	}

	public abstract List<GiphyItem> data();

	public abstract Pagination pagination();

	@AutoValue
	public static abstract class Meta {
		public static TypeAdapter<Meta> typeAdapter(Gson gson) {
			return new AutoValue_GiphyResponse_Meta.GsonTypeAdapter(gson);
		}

		/**
		 * status is taken as a boxed Integer but stored as an int. Passing null throws
		 * NullPointerException while it is unboxed.
		 */
		public static Meta create(Integer status, String msg) {
			return new AutoValue_GiphyResponse_Meta(status, msg);
		}

		public abstract int status();

		public abstract String msg();
	}

	@AutoValue
	public static abstract class Pagination {
		public static TypeAdapter<Pagination> typeAdapter(Gson gson) {
			return new AutoValue_GiphyResponse_Pagination.GsonTypeAdapter(gson);
		}

		/**
		 * totalCount is boxed from an int, so a Pagination built here never has a null totalCount.
		 * Only one read from JSON can have a null totalCount.
		 */
		public static Pagination create(int totalCount, int count, int offset) {
			return new AutoValue_GiphyResponse_Pagination(totalCount, count, offset);
		}

		/**
		 * The JSON key differs from the property name. The Pagination adapter maps "total_count"
		 * explicitly.
		 */
		@SerializedName("total_count")
		public abstract Integer totalCount();

		public abstract int count();

		public abstract int offset();
	}
}
