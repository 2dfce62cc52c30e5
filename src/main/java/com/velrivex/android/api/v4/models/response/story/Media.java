/*
 * Immutable media attachment holding one URL per display size, parsed from JSON via typeAdapter or
 * built locally with create. create(Uri) fills every size with the same local URI.
 * create(GiphyItem) picks Giphy renditions by orientation and original size, and also fills a
 * Stills set of static frames. mediaType uses the presence of stills to tell an animated GIF from
 * a plain image.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@AutoValue
public abstract class Media
  implements Parcelable
{
  public static Builder builder()
  {
    return new $$AutoValue_Media.Builder();
  }

  public abstract String id();

  /**
   * The JSON keys are the numeric strings "100" to "1000"; the accessor names simply prefix them
   * with size.
   */
  @SerializedName("100")
  public abstract String size100();

  @SerializedName("200")
  public abstract String size200();

  @SerializedName("500")
  public abstract String size500();

  @SerializedName("1000")
  public abstract String size1000();

  @Nullable
  @SerializedName("original")
  public abstract String sizeOriginal();

  @Nullable
  @SerializedName("stills")
  public abstract Stills stills();

  public static TypeAdapter<Media> typeAdapter(Gson gson) {
    return new $AutoValue_Media.GsonTypeAdapter(gson);
  }

  /**
   * Each call gets a fresh random id and no stills, so the result always reports MediaType.IMAGE.
   */
  public static Media create(Uri uri)
  {
    return builder().id(UUID.randomUUID().toString())
            .size100(uri.toString())
            .size200(uri.toString())
            .size500(uri.toString())
            .size1000(uri.toString())
            .sizeOriginal(uri.toString())
            .build();
  }

  public static Media create(GiphyItem item)
  {
    Builder builder = builder().id(UUID.randomUUID().toString());
    Stills.Builder stills = Stills.builder();
    GiphyItem.Images images = item.images();
    // The item counts as vertical only when it is strictly taller than wide, and a square original
    // is treated as horizontal with the fixed-height renditions. For example, 200x356 is vertical
    // and 480x480 is not.
    boolean isVertical = images.original().width().intValue() < images.original().height().intValue();
    if (isVertical) {
      builder.size100(images.fixed_width_small().url()).size200(images.fixed_width().url());
      stills.size100(images.fixed_width_small_still().url()).size200(images.fixed_width_still().url());
    } else {
      builder.size100(images.fixed_height_small().url()).size200(images.fixed_height().url());
      stills.size100(images.fixed_height_small_still().url()).size200(images.fixed_height_still().url());
    }
    // The original is used for the two large sizes only when both sides exceed 200. A 480x270 GIF
    // uses it, while a 150x300 one falls back to fixed_width for sizes 500 and 1000.
    if ((images.original().width().intValue() > 200) && (images.original().height().intValue() > 200)) {
      builder.size500(images.original().url()).size1000(images.original().url());
      stills.size500(images.original_still().url()).size1000(images.original_still().url());
    }
    else {
      builder.size500((isVertical ? images.fixed_width() : images.fixed_height()).url())
              .size1000((isVertical ? images.fixed_width() : images.fixed_height()).url());
      stills.size500((isVertical ? images.fixed_width_still() : images.fixed_height_still()).url())
              .size1000((isVertical ? images.fixed_width_still() : images.fixed_height_still()).url());
    }

    // Whichever branch ran above, sizeOriginal and its still are always the Giphy originals.
    builder.sizeOriginal(images.original().url());
    stills.sizeOriginal(images.original_still().url());
    // Setting stills is what makes mediaType() return GIF for Giphy items.
    builder.stills(stills.build());
    return builder.build();
  }

  public MediaType mediaType() {
    // The type is not stored but inferred from stills, so anything carrying stills, including JSON
    // with a stills object, counts as a GIF.
    return stills() != null ? MediaType.GIF : MediaType.IMAGE;
  }

  @AutoValue.Builder
  public static abstract interface Builder
  {
    public abstract Builder id(String id);

    public abstract Builder size100(String size100);

    public abstract Builder size200(String size200);

    public abstract Builder size500(String size500);

    public abstract Builder size1000(String size1000);

    public abstract Builder sizeOriginal(String sizeOriginal);

    public abstract Builder stills(Media.Stills stills);

    public abstract Media build();
  }

  @AutoValue
  public static abstract class Stills
    implements Parcelable
  {
    public static Builder builder()
    {
      return new $$AutoValue_Media_Stills.Builder();
    }

    @SerializedName("100")
    public abstract String size100();

    @SerializedName("200")
    public abstract String size200();

    @SerializedName("500")
    public abstract String size500();

    @SerializedName("1000")
    public abstract String size1000();

    @Nullable
    @SerializedName("original")
    public abstract String sizeOriginal();

    public static TypeAdapter<Stills> typeAdapter(Gson gson) {
      return new $AutoValue_Media_Stills.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract interface Builder
    {
      public abstract Builder size100(String size100);

      public abstract Builder size200(String size200);

      public abstract Builder size500(String size500);

      public abstract Builder size1000(String size1000);

      public abstract Builder sizeOriginal(String sizeOriginal);

      public abstract Media.Stills build();
    }
  }

  public static enum MediaType
  {
    GIF, 
    IMAGE;
  }
}
