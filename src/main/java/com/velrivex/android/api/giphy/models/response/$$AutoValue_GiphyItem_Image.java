/*
 * Immutable image description with a required url, width and height and an optional size, plus a
 * Builder that collects these before creating the value. The constructor rejects a null url, width
 * or height, and size may be null. Equality and hashing treat a null size as a real value, so two
 * images that both lack a size can still be equal.
 */
package com.velrivex.android.api.giphy.models.response;

abstract class $$AutoValue_GiphyItem_Image extends GiphyItem.Image {

  private final String url;

  private final Integer width;

  private final Integer height;

  /**
   * The only nullable property: there is no null check on it in the constructor, the setter or
   * build.
   */
  private final Integer size;

  /**
   * Width is checked before height, so when both are null the exception names width.
   */
  $$AutoValue_GiphyItem_Image(
      String url,
      Integer width,
      Integer height,
      Integer size) {
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
    if (width == null) {
      throw new NullPointerException("Null width");
    }
    this.width = width;
    if (height == null) {
      throw new NullPointerException("Null height");
    }
    this.height = height;
    this.size = size;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public Integer width() {
    return width;
  }

  @Override
  public Integer height() {
    return height;
  }

  @Override
  public Integer size() {
    return size;
  }

  @Override
  public String toString() {
    return "Image{"
        + "url=" + url + ", "
        + "width=" + width + ", "
        + "height=" + height + ", "
        + "size=" + size
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GiphyItem.Image) {
      GiphyItem.Image that = (GiphyItem.Image) o;
      // Size is compared null-aware; a null size equals only another null size, never a set one.
      return (this.url.equals(that.url()))
           && (this.width.equals(that.width()))
           && (this.height.equals(that.height()))
           && ((this.size == null) ? (that.size() == null) : this.size.equals(that.size()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= url.hashCode();
    h *= 1000003;
    h ^= width.hashCode();
    h *= 1000003;
    h ^= height.hashCode();
    h *= 1000003;
    // A missing size adds 0 to the XOR, so after the last multiply it leaves the hash unchanged.
    h ^= (size == null) ? 0 : size.hashCode();
    return h;
  }

  /**
   * Has no copy constructor, so every image is built from scratch through the setters.
   */
  static final class Builder implements GiphyItem.Image.Builder {
    private String url;
    private Integer width;
    private Integer height;
    private Integer size;
    Builder() {
    }
    @Override
    public GiphyItem.Image.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    @Override
    public GiphyItem.Image.Builder width(Integer width) {
      if (width == null) {
        throw new NullPointerException("Null width");
      }
      this.width = width;
      return this;
    }
    @Override
    public GiphyItem.Image.Builder height(Integer height) {
      if (height == null) {
        throw new NullPointerException("Null height");
      }
      this.height = height;
      return this;
    }
    /**
     * Accepts null and leaves size unset, unlike the other three setters.
     */
    @Override
    public GiphyItem.Image.Builder size(Integer size) {
      this.size = size;
      return this;
    }
    /**
     * Lists url, width and height in that order when they are missing, for example " width height"
     * if only url was set, and leaves size out entirely.
     */
    @Override
    public GiphyItem.Image build() {
      String missing = "";
      if (url == null) {
        missing += " url";
      }
      if (width == null) {
        missing += " width";
      }
      if (height == null) {
        missing += " height";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GiphyItem_Image(
          this.url,
          this.width,
          this.height,
          this.size);
    }
  }

}
