/*
 * Describes one media item as an immutable value: an id, four sized variants, an original and
 * optional stills, built through a Builder. id, size200, size500 and size1000 are required, while
 * size100, sizeOriginal and stills may be null. The constructor and the required setters reject
 * null right away. build lists every required property that is still unset, then creates the
 * concrete AutoValue_Media, and equals and hashCode treat null optional values as equal to each
 * other.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Media extends Media {

  private final String id;
  private final String size100;
  private final String size200;
  private final String size500;
  private final String size1000;
  private final String sizeOriginal;
  private final Stills stills;

  $$AutoValue_Media(
      String id,
      String size100,
      String size200,
      String size500,
      String size1000,
      String sizeOriginal,
      Stills stills) {
    // Checks run in parameter order, so when several required values are null, only the first one
    // found is named in the exception.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    // size100 is optional, unlike the other three numbered sizes, so it is stored without a check.
    this.size100 = size100;
    if (size200 == null) {
      throw new NullPointerException("Null size200");
    }
    this.size200 = size200;
    if (size500 == null) {
      throw new NullPointerException("Null size500");
    }
    this.size500 = size500;
    if (size1000 == null) {
      throw new NullPointerException("Null size1000");
    }
    this.size1000 = size1000;
    this.sizeOriginal = sizeOriginal;
    this.stills = stills;
  }

  @Override
  public String id() {
    return id;
  }

  /**
   * Sets the serialized key to the bare string "100". The JSON keys are "100", "200", "500",
   * "1000", "original" and "stills", not the Java property names.
   */
  @SerializedName(value = "100")
  @Override
  public String size100() {
    return size100;
  }

  @SerializedName(value = "200")
  @Override
  public String size200() {
    return size200;
  }

  @SerializedName(value = "500")
  @Override
  public String size500() {
    return size500;
  }

  @SerializedName(value = "1000")
  @Override
  public String size1000() {
    return size1000;
  }

  @SerializedName(value = "original")
  @Override
  public String sizeOriginal() {
    return sizeOriginal;
  }

  @SerializedName(value = "stills")
  @Override
  public Stills stills() {
    return stills;
  }

  @Override
  public String toString() {
    return "Media{"
        + "id=" + id + ", "
        + "size100=" + size100 + ", "
        + "size200=" + size200 + ", "
        + "size500=" + size500 + ", "
        + "size1000=" + size1000 + ", "
        + "sizeOriginal=" + sizeOriginal + ", "
        + "stills=" + stills
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Media) {
      Media that = (Media) o;
      // Compares through the other side's accessors, so any Media implementation with the same
      // values is equal. The three optional properties count as equal when both sides are null.
      return (this.id.equals(that.id()))
           && ((this.size100 == null) ? (that.size100() == null) : this.size100.equals(that.size100()))
           && (this.size200.equals(that.size200()))
           && (this.size500.equals(that.size500()))
           && (this.size1000.equals(that.size1000()))
           && ((this.sizeOriginal == null) ? (that.sizeOriginal() == null) : this.sizeOriginal.equals(that.sizeOriginal()))
           && ((this.stills == null) ? (that.stills() == null) : this.stills.equals(that.stills()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= (size100 == null) ? 0 : size100.hashCode();
    h *= 1000003;
    h ^= size200.hashCode();
    h *= 1000003;
    h ^= size500.hashCode();
    h *= 1000003;
    h ^= size1000.hashCode();
    h *= 1000003;
    h ^= (sizeOriginal == null) ? 0 : sizeOriginal.hashCode();
    h *= 1000003;
    h ^= (stills == null) ? 0 : stills.hashCode();
    return h;
  }

  /**
   * Implements the Media.Builder interface. All fields start as null, and no copy constructor
   * exists, so every builder begins empty.
   */
  static final class Builder implements Media.Builder {
    private String id;
    private String size100;
    private String size200;
    private String size500;
    private String size1000;
    private String sizeOriginal;
    private Stills stills;
    Builder() {
    }
    @Override
    public Media.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Media.Builder size100(String size100) {
      this.size100 = size100;
      return this;
    }
    @Override
    public Media.Builder size200(String size200) {
      if (size200 == null) {
        throw new NullPointerException("Null size200");
      }
      this.size200 = size200;
      return this;
    }
    @Override
    public Media.Builder size500(String size500) {
      if (size500 == null) {
        throw new NullPointerException("Null size500");
      }
      this.size500 = size500;
      return this;
    }
    @Override
    public Media.Builder size1000(String size1000) {
      if (size1000 == null) {
        throw new NullPointerException("Null size1000");
      }
      this.size1000 = size1000;
      return this;
    }
    @Override
    public Media.Builder sizeOriginal(String sizeOriginal) {
      this.sizeOriginal = sizeOriginal;
      return this;
    }
    @Override
    public Media.Builder stills(Stills stills) {
      this.stills = stills;
      return this;
    }
    @Override
    public Media build() {
      // Collects the name of every unset required property, and throws only if at least one is
      // missing. For example, with only size500 and size1000 set, the message is "Missing required
      // properties: id size200".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.size200 == null) {
        missing += " size200";
      }
      if (this.size500 == null) {
        missing += " size500";
      }
      if (this.size1000 == null) {
        missing += " size1000";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments follow the constructor's parameter order. The checks above ensure that its
      // null checks pass.
      return new AutoValue_Media(
          this.id,
          this.size100,
          this.size200,
          this.size500,
          this.size1000,
          this.sizeOriginal,
          this.stills);
    }
  }

}
