/*
 * Gives the set of fifteen image renditions a Parcel form so it can be passed between Android
 * components. writeToParcel writes each rendition in a fixed order, and CREATOR reads them back in
 * that same order. It hands them by position to the constructor, which passes them up to the
 * superclass that stores the values. The constructor parameters, the writes and the reads must all
 * keep one order: moving a line in only one of them makes every later rendition come back in the
 * wrong slot, for example fixed_width read into fixed_height_downsampled.
 */
package com.velrivex.android.api.giphy.models.response;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_GiphyItem_Images extends $AutoValue_GiphyItem_Images {

  /**
   * Package-private. CREATOR is the caller shown here, and it supplies the renditions in exactly
   * the order writeToParcel wrote them.
   */
  AutoValue_GiphyItem_Images(
      GiphyItem.Image fixed_height,
      GiphyItem.Image fixed_height_still,
      GiphyItem.Image fixed_height_downsampled,
      GiphyItem.Image fixed_width,
      GiphyItem.Image fixed_width_still,
      GiphyItem.Image fixed_width_downsampled,
      GiphyItem.Image fixed_height_small,
      GiphyItem.Image fixed_height_small_still,
      GiphyItem.Image fixed_width_small,
      GiphyItem.Image fixed_width_small_still,
      GiphyItem.Image downsized,
      GiphyItem.Image downsized_still,
      GiphyItem.Image downsized_large,
      GiphyItem.Image original,
      GiphyItem.Image original_still) {
    super(
        fixed_height,
        fixed_height_still,
        fixed_height_downsampled,
        fixed_width,
        fixed_width_still,
        fixed_width_downsampled,
        fixed_height_small,
        fixed_height_small_still,
        fixed_width_small,
        fixed_width_small_still,
        downsized,
        downsized_still,
        downsized_large,
        original,
        original_still);
  }

  /**
   * Returns 0, which sets no special-content flags for this parcel.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Each rendition is written through writeParcelable, which records its class before its data so
   * readParcelable can rebuild it. A null rendition is written as a null marker and comes back as
   * null. The flags are passed on unchanged to every nested image.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(fixed_height(), flags);
    dest.writeParcelable(fixed_height_still(), flags);
    dest.writeParcelable(fixed_height_downsampled(), flags);
    dest.writeParcelable(fixed_width(), flags);
    dest.writeParcelable(fixed_width_still(), flags);
    dest.writeParcelable(fixed_width_downsampled(), flags);
    dest.writeParcelable(fixed_height_small(), flags);
    dest.writeParcelable(fixed_height_small_still(), flags);
    dest.writeParcelable(fixed_width_small(), flags);
    dest.writeParcelable(fixed_width_small_still(), flags);
    dest.writeParcelable(downsized(), flags);
    dest.writeParcelable(downsized_still(), flags);
    dest.writeParcelable(downsized_large(), flags);
    dest.writeParcelable(original(), flags);
    dest.writeParcelable(original_still(), flags);
  }

  /**
   * Android finds this field by name when it unparcels the type, so it must stay public, static
   * and named CREATOR.
   */
  public static final Parcelable.Creator<AutoValue_GiphyItem_Images> CREATOR = new Parcelable.Creator<AutoValue_GiphyItem_Images>() {
    @Override
    public AutoValue_GiphyItem_Images createFromParcel(Parcel in) {
      // Each argument reads the next parcelable in the stream, so the fifteen reads run in the
      // same order as the fifteen writes above. The Image class loader lets readParcelable resolve
      // the concrete class recorded for each entry.
      return new AutoValue_GiphyItem_Images(
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()),
          (GiphyItem.Image) in.readParcelable(GiphyItem.Image.class.getClassLoader()));
    }

    @Override
    public AutoValue_GiphyItem_Images[] newArray(int size) {
      // Used by Parcel when it reads typed arrays of this type; the slots start out null.
      return new AutoValue_GiphyItem_Images[size];
    }
  };
}
