package com.velrivex.android.api.giphy.models.response;

abstract class $$AutoValue_GiphyItem_Images extends GiphyItem.Images {

  private final GiphyItem.Image fixed_height;

  private final GiphyItem.Image fixed_height_still;

  private final GiphyItem.Image fixed_height_downsampled;

  private final GiphyItem.Image fixed_width;

  private final GiphyItem.Image fixed_width_still;

  private final GiphyItem.Image fixed_width_downsampled;

  private final GiphyItem.Image fixed_height_small;

  private final GiphyItem.Image fixed_height_small_still;

  private final GiphyItem.Image fixed_width_small;

  private final GiphyItem.Image fixed_width_small_still;

  private final GiphyItem.Image downsized;

  private final GiphyItem.Image downsized_still;

  private final GiphyItem.Image downsized_large;

  private final GiphyItem.Image original;

  private final GiphyItem.Image original_still;

  $$AutoValue_GiphyItem_Images(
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
    if (fixed_height == null) {
      throw new NullPointerException("Null fixed_height");
    }
    this.fixed_height = fixed_height;
    if (fixed_height_still == null) {
      throw new NullPointerException("Null fixed_height_still");
    }
    this.fixed_height_still = fixed_height_still;
    if (fixed_height_downsampled == null) {
      throw new NullPointerException("Null fixed_height_downsampled");
    }
    this.fixed_height_downsampled = fixed_height_downsampled;
    if (fixed_width == null) {
      throw new NullPointerException("Null fixed_width");
    }
    this.fixed_width = fixed_width;
    if (fixed_width_still == null) {
      throw new NullPointerException("Null fixed_width_still");
    }
    this.fixed_width_still = fixed_width_still;
    if (fixed_width_downsampled == null) {
      throw new NullPointerException("Null fixed_width_downsampled");
    }
    this.fixed_width_downsampled = fixed_width_downsampled;
    if (fixed_height_small == null) {
      throw new NullPointerException("Null fixed_height_small");
    }
    this.fixed_height_small = fixed_height_small;
    if (fixed_height_small_still == null) {
      throw new NullPointerException("Null fixed_height_small_still");
    }
    this.fixed_height_small_still = fixed_height_small_still;
    if (fixed_width_small == null) {
      throw new NullPointerException("Null fixed_width_small");
    }
    this.fixed_width_small = fixed_width_small;
    if (fixed_width_small_still == null) {
      throw new NullPointerException("Null fixed_width_small_still");
    }
    this.fixed_width_small_still = fixed_width_small_still;
    if (downsized == null) {
      throw new NullPointerException("Null downsized");
    }
    this.downsized = downsized;
    if (downsized_still == null) {
      throw new NullPointerException("Null downsized_still");
    }
    this.downsized_still = downsized_still;
    if (downsized_large == null) {
      throw new NullPointerException("Null downsized_large");
    }
    this.downsized_large = downsized_large;
    if (original == null) {
      throw new NullPointerException("Null original");
    }
    this.original = original;
    if (original_still == null) {
      throw new NullPointerException("Null original_still");
    }
    this.original_still = original_still;
  }

  @Override
  public GiphyItem.Image fixed_height() {
    return fixed_height;
  }

  @Override
  public GiphyItem.Image fixed_height_still() {
    return fixed_height_still;
  }

  @Override
  public GiphyItem.Image fixed_height_downsampled() {
    return fixed_height_downsampled;
  }

  @Override
  public GiphyItem.Image fixed_width() {
    return fixed_width;
  }

  @Override
  public GiphyItem.Image fixed_width_still() {
    return fixed_width_still;
  }

  @Override
  public GiphyItem.Image fixed_width_downsampled() {
    return fixed_width_downsampled;
  }

  @Override
  public GiphyItem.Image fixed_height_small() {
    return fixed_height_small;
  }

  @Override
  public GiphyItem.Image fixed_height_small_still() {
    return fixed_height_small_still;
  }

  @Override
  public GiphyItem.Image fixed_width_small() {
    return fixed_width_small;
  }

  @Override
  public GiphyItem.Image fixed_width_small_still() {
    return fixed_width_small_still;
  }

  @Override
  public GiphyItem.Image downsized() {
    return downsized;
  }

  @Override
  public GiphyItem.Image downsized_still() {
    return downsized_still;
  }

  @Override
  public GiphyItem.Image downsized_large() {
    return downsized_large;
  }

  @Override
  public GiphyItem.Image original() {
    return original;
  }

  @Override
  public GiphyItem.Image original_still() {
    return original_still;
  }

  @Override
  public String toString() {
    return "Images{"
        + "fixed_height=" + fixed_height + ", "
        + "fixed_height_still=" + fixed_height_still + ", "
        + "fixed_height_downsampled=" + fixed_height_downsampled + ", "
        + "fixed_width=" + fixed_width + ", "
        + "fixed_width_still=" + fixed_width_still + ", "
        + "fixed_width_downsampled=" + fixed_width_downsampled + ", "
        + "fixed_height_small=" + fixed_height_small + ", "
        + "fixed_height_small_still=" + fixed_height_small_still + ", "
        + "fixed_width_small=" + fixed_width_small + ", "
        + "fixed_width_small_still=" + fixed_width_small_still + ", "
        + "downsized=" + downsized + ", "
        + "downsized_still=" + downsized_still + ", "
        + "downsized_large=" + downsized_large + ", "
        + "original=" + original + ", "
        + "original_still=" + original_still
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GiphyItem.Images) {
      GiphyItem.Images that = (GiphyItem.Images) o;
      return (this.fixed_height.equals(that.fixed_height()))
           && (this.fixed_height_still.equals(that.fixed_height_still()))
           && (this.fixed_height_downsampled.equals(that.fixed_height_downsampled()))
           && (this.fixed_width.equals(that.fixed_width()))
           && (this.fixed_width_still.equals(that.fixed_width_still()))
           && (this.fixed_width_downsampled.equals(that.fixed_width_downsampled()))
           && (this.fixed_height_small.equals(that.fixed_height_small()))
           && (this.fixed_height_small_still.equals(that.fixed_height_small_still()))
           && (this.fixed_width_small.equals(that.fixed_width_small()))
           && (this.fixed_width_small_still.equals(that.fixed_width_small_still()))
           && (this.downsized.equals(that.downsized()))
           && (this.downsized_still.equals(that.downsized_still()))
           && (this.downsized_large.equals(that.downsized_large()))
           && (this.original.equals(that.original()))
           && (this.original_still.equals(that.original_still()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= fixed_height.hashCode();
    h *= 1000003;
    h ^= fixed_height_still.hashCode();
    h *= 1000003;
    h ^= fixed_height_downsampled.hashCode();
    h *= 1000003;
    h ^= fixed_width.hashCode();
    h *= 1000003;
    h ^= fixed_width_still.hashCode();
    h *= 1000003;
    h ^= fixed_width_downsampled.hashCode();
    h *= 1000003;
    h ^= fixed_height_small.hashCode();
    h *= 1000003;
    h ^= fixed_height_small_still.hashCode();
    h *= 1000003;
    h ^= fixed_width_small.hashCode();
    h *= 1000003;
    h ^= fixed_width_small_still.hashCode();
    h *= 1000003;
    h ^= downsized.hashCode();
    h *= 1000003;
    h ^= downsized_still.hashCode();
    h *= 1000003;
    h ^= downsized_large.hashCode();
    h *= 1000003;
    h ^= original.hashCode();
    h *= 1000003;
    h ^= original_still.hashCode();
    return h;
  }

  static final class Builder implements GiphyItem.Images.Builder {
    private GiphyItem.Image fixed_height;
    private GiphyItem.Image fixed_height_still;
    private GiphyItem.Image fixed_height_downsampled;
    private GiphyItem.Image fixed_width;
    private GiphyItem.Image fixed_width_still;
    private GiphyItem.Image fixed_width_downsampled;
    private GiphyItem.Image fixed_height_small;
    private GiphyItem.Image fixed_height_small_still;
    private GiphyItem.Image fixed_width_small;
    private GiphyItem.Image fixed_width_small_still;
    private GiphyItem.Image downsized;
    private GiphyItem.Image downsized_still;
    private GiphyItem.Image downsized_large;
    private GiphyItem.Image original;
    private GiphyItem.Image original_still;
    Builder() {
    }
    @Override
    public GiphyItem.Images.Builder fixed_height(GiphyItem.Image fixed_height) {
      if (fixed_height == null) {
        throw new NullPointerException("Null fixed_height");
      }
      this.fixed_height = fixed_height;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_height_still(GiphyItem.Image fixed_height_still) {
      if (fixed_height_still == null) {
        throw new NullPointerException("Null fixed_height_still");
      }
      this.fixed_height_still = fixed_height_still;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_height_downsampled(GiphyItem.Image fixed_height_downsampled) {
      if (fixed_height_downsampled == null) {
        throw new NullPointerException("Null fixed_height_downsampled");
      }
      this.fixed_height_downsampled = fixed_height_downsampled;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_width(GiphyItem.Image fixed_width) {
      if (fixed_width == null) {
        throw new NullPointerException("Null fixed_width");
      }
      this.fixed_width = fixed_width;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_width_still(GiphyItem.Image fixed_width_still) {
      if (fixed_width_still == null) {
        throw new NullPointerException("Null fixed_width_still");
      }
      this.fixed_width_still = fixed_width_still;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_width_downsampled(GiphyItem.Image fixed_width_downsampled) {
      if (fixed_width_downsampled == null) {
        throw new NullPointerException("Null fixed_width_downsampled");
      }
      this.fixed_width_downsampled = fixed_width_downsampled;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_height_small(GiphyItem.Image fixed_height_small) {
      if (fixed_height_small == null) {
        throw new NullPointerException("Null fixed_height_small");
      }
      this.fixed_height_small = fixed_height_small;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_height_small_still(GiphyItem.Image fixed_height_small_still) {
      if (fixed_height_small_still == null) {
        throw new NullPointerException("Null fixed_height_small_still");
      }
      this.fixed_height_small_still = fixed_height_small_still;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_width_small(GiphyItem.Image fixed_width_small) {
      if (fixed_width_small == null) {
        throw new NullPointerException("Null fixed_width_small");
      }
      this.fixed_width_small = fixed_width_small;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder fixed_width_small_still(GiphyItem.Image fixed_width_small_still) {
      if (fixed_width_small_still == null) {
        throw new NullPointerException("Null fixed_width_small_still");
      }
      this.fixed_width_small_still = fixed_width_small_still;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder downsized(GiphyItem.Image downsized) {
      if (downsized == null) {
        throw new NullPointerException("Null downsized");
      }
      this.downsized = downsized;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder downsized_still(GiphyItem.Image downsized_still) {
      if (downsized_still == null) {
        throw new NullPointerException("Null downsized_still");
      }
      this.downsized_still = downsized_still;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder downsized_large(GiphyItem.Image downsized_large) {
      if (downsized_large == null) {
        throw new NullPointerException("Null downsized_large");
      }
      this.downsized_large = downsized_large;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder original(GiphyItem.Image original) {
      if (original == null) {
        throw new NullPointerException("Null original");
      }
      this.original = original;
      return this;
    }
    @Override
    public GiphyItem.Images.Builder original_still(GiphyItem.Image original_still) {
      if (original_still == null) {
        throw new NullPointerException("Null original_still");
      }
      this.original_still = original_still;
      return this;
    }
    @Override
    public GiphyItem.Images build() {
      String missing = "";
      if (this.fixed_height == null) {
        missing += " fixed_height";
      }
      if (this.fixed_height_still == null) {
        missing += " fixed_height_still";
      }
      if (this.fixed_height_downsampled == null) {
        missing += " fixed_height_downsampled";
      }
      if (this.fixed_width == null) {
        missing += " fixed_width";
      }
      if (this.fixed_width_still == null) {
        missing += " fixed_width_still";
      }
      if (this.fixed_width_downsampled == null) {
        missing += " fixed_width_downsampled";
      }
      if (this.fixed_height_small == null) {
        missing += " fixed_height_small";
      }
      if (this.fixed_height_small_still == null) {
        missing += " fixed_height_small_still";
      }
      if (this.fixed_width_small == null) {
        missing += " fixed_width_small";
      }
      if (this.fixed_width_small_still == null) {
        missing += " fixed_width_small_still";
      }
      if (this.downsized == null) {
        missing += " downsized";
      }
      if (this.downsized_still == null) {
        missing += " downsized_still";
      }
      if (this.downsized_large == null) {
        missing += " downsized_large";
      }
      if (this.original == null) {
        missing += " original";
      }
      if (this.original_still == null) {
        missing += " original_still";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GiphyItem_Images(
          this.fixed_height,
          this.fixed_height_still,
          this.fixed_height_downsampled,
          this.fixed_width,
          this.fixed_width_still,
          this.fixed_width_downsampled,
          this.fixed_height_small,
          this.fixed_height_small_still,
          this.fixed_width_small,
          this.fixed_width_small_still,
          this.downsized,
          this.downsized_still,
          this.downsized_large,
          this.original,
          this.original_still);
    }
  }

}
