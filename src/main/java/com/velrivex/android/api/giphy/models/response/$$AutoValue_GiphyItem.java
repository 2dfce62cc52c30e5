/*
 * Immutable value holder behind the abstract GiphyItem, with a mutable Builder that assembles it.
 * The constructor and every setter reject null for the reference properties, so a built item
 * always has type, id, url, rating, images and loadAnimated. Equality and hashing cover all seven
 * properties, and toBuilder copies an existing item into a Builder so that one property can be
 * changed and the result rebuilt.
 */
package com.velrivex.android.api.giphy.models.response;

abstract class $$AutoValue_GiphyItem extends GiphyItem {

  private final String type;

  private final String id;

  private final String url;

  private final String rating;

  private final GiphyItem.Images images;

  /**
   * Boxed, but the constructor refuses null, so the accessor never returns null and equals or
   * hashCode can dereference it directly.
   */
  private final Boolean loadAnimated;

  /**
   * Primitive, so it always has a value here; presence is enforced only in the Builder, which
   * stores it boxed.
   */
  private final boolean downsampled;

  /**
   * The checks run in declaration order, so when several arguments are null the exception names
   * the first, for example type before id.
   */
  $$AutoValue_GiphyItem(
      String type,
      String id,
      String url,
      String rating,
      GiphyItem.Images images,
      Boolean loadAnimated,
      boolean downsampled) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
    if (rating == null) {
      throw new NullPointerException("Null rating");
    }
    this.rating = rating;
    if (images == null) {
      throw new NullPointerException("Null images");
    }
    this.images = images;
    if (loadAnimated == null) {
      throw new NullPointerException("Null loadAnimated");
    }
    this.loadAnimated = loadAnimated;
    this.downsampled = downsampled;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String rating() {
    return rating;
  }

  @Override
  public GiphyItem.Images images() {
    return images;
  }

  @Override
  public Boolean loadAnimated() {
    return loadAnimated;
  }

  @Override
  public boolean downsampled() {
    return downsampled;
  }

  @Override
  public String toString() {
    return "GiphyItem{"
        + "type=" + type + ", "
        + "id=" + id + ", "
        + "url=" + url + ", "
        + "rating=" + rating + ", "
        + "images=" + images + ", "
        + "loadAnimated=" + loadAnimated + ", "
        + "downsampled=" + downsampled
        + "}";
  }

  /**
   * Compares against any GiphyItem through its accessors rather than its fields, so other
   * implementations of the abstract type can be equal to this one.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GiphyItem) {
      GiphyItem that = (GiphyItem) o;
      return (this.type.equals(that.type()))
           && (this.id.equals(that.id()))
           && (this.url.equals(that.url()))
           && (this.rating.equals(that.rating()))
           && (this.images.equals(that.images()))
           && (this.loadAnimated.equals(that.loadAnimated()))
           && (this.downsampled == that.downsampled());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one property's hash. Before any property is
    // mixed in, the first step leaves h at 1000003, and property order changes the result.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= url.hashCode();
    h *= 1000003;
    h ^= rating.hashCode();
    h *= 1000003;
    h ^= images.hashCode();
    h *= 1000003;
    h ^= loadAnimated.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= downsampled ? 1231 : 1237;
    return h;
  }

  /**
   * Starts the Builder from this item's values, so it can build a copy at once and passes build's
   * checks unchanged.
   */
  @Override
  public GiphyItem.Builder toBuilder() {
    return new $$AutoValue_GiphyItem.Builder(this);
  }

  /**
   * Mutable and not shared; each build call makes a new immutable item from the values set so far,
   * and the Builder can still be reused after that.
   */
  static final class Builder implements GiphyItem.Builder {
    private String type;
    private String id;
    private String url;
    private String rating;
    private GiphyItem.Images images;
    private Boolean loadAnimated;
    /**
     * Boxed so build can tell a property that was never set from one set to false.
     */
    private Boolean downsampled;
    Builder() {
    }
    /**
     * Reads every accessor of the source, so all seven Builder fields are non-null right away.
     */
    private Builder(GiphyItem source) {
      this.type = source.type();
      this.id = source.id();
      this.url = source.url();
      this.rating = source.rating();
      this.images = source.images();
      this.loadAnimated = source.loadAnimated();
      this.downsampled = source.downsampled();
    }
    @Override
    public GiphyItem.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public GiphyItem.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public GiphyItem.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    @Override
    public GiphyItem.Builder rating(String rating) {
      if (rating == null) {
        throw new NullPointerException("Null rating");
      }
      this.rating = rating;
      return this;
    }
    @Override
    public GiphyItem.Builder images(GiphyItem.Images images) {
      if (images == null) {
        throw new NullPointerException("Null images");
      }
      this.images = images;
      return this;
    }
    @Override
    public GiphyItem.Builder loadAnimated(Boolean loadAnimated) {
      if (loadAnimated == null) {
        throw new NullPointerException("Null loadAnimated");
      }
      this.loadAnimated = loadAnimated;
      return this;
    }
    @Override
    public GiphyItem.Builder downsampled(boolean downsampled) {
      this.downsampled = downsampled;
      return this;
    }
    /**
     * Collects the name of every unset property before failing. With only id and images missing,
     * the message ends in " id images", each name led by a space.
     */
    @Override
    public GiphyItem build() {
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (id == null) {
        missing += " id";
      }
      if (url == null) {
        missing += " url";
      }
      if (rating == null) {
        missing += " rating";
      }
      if (images == null) {
        missing += " images";
      }
      if (loadAnimated == null) {
        missing += " loadAnimated";
      }
      // Only this Builder check covers downsampled, since the constructor takes a primitive that
      // cannot be null.
      if (downsampled == null) {
        missing += " downsampled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Auto-unboxes downsampled, which the check above guarantees is non-null.
      return new AutoValue_GiphyItem(
          this.type,
          this.id,
          this.url,
          this.rating,
          this.images,
          this.loadAnimated,
          this.downsampled);
    }
  }

}
