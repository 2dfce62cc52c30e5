/*
 * Builds a GiphyItem by hand from a JSON object. It reads four string fields, then reads each of
 * fifteen named renditions under "images" through imageFromJson. Any exception during parsing is
 * reported and turned into a null return. loadAnimated and downsampled are never read from JSON
 * and come from the builder defaults.
 */
package com.velrivex.android.api.giphy.models.response;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GiphyItemDeserializer implements JsonDeserializer<GiphyItem> {
	/**
	 * Every rendition key must be present. A missing one makes getAsJsonObject return null, and
	 * imageFromJson then throws when it calls has. That throw takes the whole item down the catch
	 * path.
	 */
	@Override
	public GiphyItem deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
		try {
			// Throws IllegalStateException when the element is not a JSON object, such as an array
			// or a string. The catch below handles it.
			JsonObject root = json.getAsJsonObject();
			GiphyItem.Builder builder = GiphyItem.builder();

			// get returns null for a missing key, so getAsString throws NullPointerException. As a
			// result, type, id, url and rating are all required.
			builder.type(root.get("type").getAsString());
			builder.id(root.get("id").getAsString());
			builder.url(root.get("url").getAsString());
			builder.rating(root.get("rating").getAsString());

			JsonObject images = root.getAsJsonObject("images");
			GiphyItem.Images.Builder imagesBuilder = GiphyItem.Images.builder();
			imagesBuilder.fixed_height(imageFromJson(images.getAsJsonObject("fixed_height")));
			imagesBuilder.fixed_height_still(imageFromJson(images.getAsJsonObject("fixed_height_still")));
			imagesBuilder.fixed_height_downsampled(imageFromJson(images.getAsJsonObject("fixed_height_downsampled")));

			imagesBuilder.fixed_width(imageFromJson(images.getAsJsonObject("fixed_width")));
			imagesBuilder.fixed_width_still(imageFromJson(images.getAsJsonObject("fixed_width_still")));
			imagesBuilder.fixed_width_downsampled(imageFromJson(images.getAsJsonObject("fixed_width_downsampled")));

			imagesBuilder.fixed_height_small(imageFromJson(images.getAsJsonObject("fixed_height_small")));
			imagesBuilder.fixed_height_small_still(imageFromJson(images.getAsJsonObject("fixed_height_small_still")));

			imagesBuilder.fixed_width_small(imageFromJson(images.getAsJsonObject("fixed_width_small")));
			imagesBuilder.fixed_width_small_still(imageFromJson(images.getAsJsonObject("fixed_width_small_still")));

			imagesBuilder.downsized(imageFromJson(images.getAsJsonObject("downsized")));
			imagesBuilder.downsized_still(imageFromJson(images.getAsJsonObject("downsized_still")));

			imagesBuilder.downsized_large(imageFromJson(images.getAsJsonObject("downsized_large")));

			imagesBuilder.original(imageFromJson(images.getAsJsonObject("original")));
			imagesBuilder.original_still(imageFromJson(images.getAsJsonObject("original_still")));

			// The images must be built and set before builder.build(), which creates the finished
			// immutable item.
			builder.images(imagesBuilder.build());

			return builder.build();
		} catch (Exception exception) {
			// Malformed items are reported and skipped
			ErrorReporter.report(exception);
			// Returning null instead of throwing keeps one bad item from failing the parse of the
			// whole surrounding response.
			return null;
		}
	}

	/**
	 * Package-private. Each of the four keys is optional, and a missing key leaves that builder
	 * property unset. getAsInt also parses numeric strings, so "width":"200" gives 200. A value
	 * such as "abc" throws NumberFormatException, which deserialize catches.
	 */
	GiphyItem.Image imageFromJson(JsonObject imageObject) {
		GiphyItem.Image.Builder builder = GiphyItem.Image.builder();
		if (imageObject.has("url")) {
			builder.url(imageObject.get("url").getAsString());
		}
		if (imageObject.has("width")) {
			builder.width(imageObject.get("width").getAsInt());
		}
		if (imageObject.has("height")) {
			builder.height(imageObject.get("height").getAsInt());
		}
		if (imageObject.has("size")) {
			builder.size(imageObject.get("size").getAsInt());
		}

		return builder.build();
	}
}
