/*
 * Immutable model of one GIF item with its nested Image and Images value types, each of which can
 * be parcelled. The static typeAdapter methods hand Gson an adapter for each type. builder()
 * starts new items with loadAnimated true and downsampled false, and toBuilder copies an existing
 * item so single values can be changed. aspectRatio is worked out from the original rendition's
 * width and height.
 */
package com.velrivex.android.api.giphy.models.response;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class GiphyItem implements Parcelable {
	public static TypeAdapter<GiphyItem> typeAdapter(Gson gson) {
		return new $AutoValue_GiphyItem.GsonTypeAdapter(gson);
	}

	public static Builder builder() {
		// The two defaults are set here so that build() does not fail when a caller sets only the
		// JSON fields, as GiphyItemDeserializer does.
		return new $$AutoValue_GiphyItem.Builder()
				.loadAnimated(true)
				.downsampled(false);
	}

	/**
	 * Casting width to float before dividing avoids integer division. For example, 480/270 gives
	 * 1.777…, where int division would give 1. It throws NullPointerException if original, its
	 * width or its height is null. A height of 0 gives Infinity, or NaN when the width is also 0.
	 */
	public float aspectRatio() {
		return (float) images().original().width() / images().original().height();
	}

	public abstract String type();
	public abstract String id();
	public abstract String url();
	public abstract String rating();
	public abstract Images images();
	public abstract Boolean loadAnimated();
	public abstract boolean downsampled();

	public interface Builder {
		Builder type(String type);
		Builder id(String id);
		Builder url(String url);
		Builder rating(String rating);
		Builder images(Images images);
		Builder loadAnimated(Boolean loadAnimated);
		Builder downsampled(boolean downsampled);

		GiphyItem build();
	}

	/**
	 * Returns a builder that starts with this item's values. Building from it gives a new item and
	 * leaves this one unchanged.
	 */
	public abstract Builder toBuilder();

	/**
	 * One rendition: url plus width, height and size in boxed form. GiphyItemDeserializer sets
	 * each of these only when its JSON key is present.
	 */
	@AutoValue
	public static abstract class Image implements Parcelable {
		public interface Builder {
			public Builder url(String url);
			public Builder width(Integer width);
			public Builder height(Integer height);
			public Builder size(Integer size);

			public Image build();
		}

		public static TypeAdapter<Image> typeAdapter(Gson gson) {
			return new $AutoValue_GiphyItem_Image.GsonTypeAdapter(gson);
		}

		public static Builder builder() {
			return new $$AutoValue_GiphyItem_Image.Builder();
		}

		public abstract String url();
		public abstract Integer width();
		public abstract Integer height();
		public abstract Integer size();
	}

	/**
	 * The fifteen renditions of one item. The parcel form writes and reads them in the order their
	 * accessors are declared below.
	 */
	@AutoValue
	public static abstract class Images implements Parcelable {
		public interface Builder {
			Builder fixed_height(Image fixed_height);
			Builder fixed_height_still(Image fixed_height_still);
			Builder fixed_height_downsampled(Image fixed_height_downsampled);

			Builder fixed_width(Image fixed_width);
			Builder fixed_width_still(Image fixed_width_still);
			Builder fixed_width_downsampled(Image fixed_width_downsampled);

			Builder fixed_height_small(Image fixed_height_small);
			Builder fixed_height_small_still(Image fixed_height_small_still);

			Builder fixed_width_small(Image fixed_width_small);
			Builder fixed_width_small_still(Image fixed_width_small_still);

			Builder downsized(Image downsized);
			Builder downsized_still(Image downsized_still);

			Builder downsized_large(Image downsized_large);

			Builder original(Image original);
			Builder original_still(Image original_still);

			Images build();
		}

		public static TypeAdapter<Images> typeAdapter(Gson gson) {
			return new $AutoValue_GiphyItem_Images.GsonTypeAdapter(gson);
		}

		public static Builder builder() {
			return new $$AutoValue_GiphyItem_Images.Builder();
		}

		public abstract Image fixed_height();
		public abstract Image fixed_height_still();
		public abstract Image fixed_height_downsampled();

		public abstract Image fixed_width();
		public abstract Image fixed_width_still();
		public abstract Image fixed_width_downsampled();

		public abstract Image fixed_height_small();
		public abstract Image fixed_height_small_still();

		public abstract Image fixed_width_small();
		public abstract Image fixed_width_small_still();

		public abstract Image downsized();
		public abstract Image downsized_still();

		public abstract Image downsized_large();

		public abstract Image original();
		public abstract Image original_still();
	}
}
