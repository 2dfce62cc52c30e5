/*
 * Holds an immutable set of five required string values, one per size key, and gives value-based
 * equals, hashCode and toString over them. The constructor and every Builder setter reject null
 * with a NullPointerException, so a built object never holds a null field, and equals and hashCode
 * can call methods on the fields without null checks. The nested Builder collects values in any
 * order, and build() checks that all five were set before passing them to the
 * AutoValue_Media_Stills constructor.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Media_Stills extends Media.Stills {

  /**
   * Each argument is checked just before its field is set, in declaration order, so the first null
   * argument decides which NullPointerException message is thrown, and no instance is returned.
   */
  $$AutoValue_Media_Stills(final String size100, final String size200, final String size500, final String size1000, final String sizeOriginal) {
    if (size100 == null) {
      throw new NullPointerException("Null size100");
    }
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
    if (sizeOriginal == null) {
      throw new NullPointerException("Null sizeOriginal");
    }
    this.sizeOriginal = sizeOriginal;
  }

  private final String size100;
  private final String size200;
  private final String size500;
  private final String size1000;
  private final String sizeOriginal;

  /**
   * The annotation gives "100" as this property's JSON name; the other four accessors follow the
   * same pattern with their own names.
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

  @Override
  public String toString() {
    return "Stills{"
        + "size100=" + size100 + ", "
        + "size200=" + size200 + ", "
        + "size500=" + size500 + ", "
        + "size1000=" + size1000 + ", "
        + "sizeOriginal=" + sizeOriginal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors rather than its fields, so any Media.Stills
    // implementation holding the same five strings counts as equal; null and other types fall
    // through to false.
    if (o instanceof Media.Stills) {
      Media.Stills that = (Media.Stills) o;
      return (this.size100.equals(that.size100()))
           && (this.size200.equals(that.size200()))
           && (this.size500.equals(that.size500()))
           && (this.size1000.equals(that.size1000()))
           && (this.sizeOriginal.equals(that.sizeOriginal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplies and then XORs each field in field order, and int overflow simply wraps. For
    // example, after the first two steps h$ is 1000003 XOR size100's hash, and every later field
    // multiplies it again, so swapping two values changes the result.
    h$ *= 1000003;
    h$ ^= size100.hashCode();
    h$ *= 1000003;
    h$ ^= size200.hashCode();
    h$ *= 1000003;
    h$ ^= size500.hashCode();
    h$ *= 1000003;
    h$ ^= size1000.hashCode();
    h$ *= 1000003;
    h$ ^= sizeOriginal.hashCode();
    return h$;
  }

  /**
   * Mutable collector. A fresh Builder has every field null, and each setter returns the same
   * instance so calls can chain.
   */
  static final class Builder implements Media.Stills.Builder {

    Builder() {
    }

    private String size100;
    private String size200;
    private String size500;
    private String size1000;
    private String sizeOriginal;

    @Override
    public Media.Stills.Builder size100(String size100) {
      // Null is refused here rather than at build time, so a null field in the builder only ever
      // means that property's setter was never called.
      if (size100 == null) {
        throw new NullPointerException("Null size100");
      }
      this.size100 = size100;
      return this;
    }

    @Override
    public Media.Stills.Builder size200(String size200) {
      if (size200 == null) {
        throw new NullPointerException("Null size200");
      }
      this.size200 = size200;
      return this;
    }

    @Override
    public Media.Stills.Builder size500(String size500) {
      if (size500 == null) {
        throw new NullPointerException("Null size500");
      }
      this.size500 = size500;
      return this;
    }

    @Override
    public Media.Stills.Builder size1000(String size1000) {
      if (size1000 == null) {
        throw new NullPointerException("Null size1000");
      }
      this.size1000 = size1000;
      return this;
    }

    @Override
    public Media.Stills.Builder sizeOriginal(String sizeOriginal) {
      if (sizeOriginal == null) {
        throw new NullPointerException("Null sizeOriginal");
      }
      this.sizeOriginal = sizeOriginal;
      return this;
    }

    @Override
    public Media.Stills build() {
      // Gathers the name of every unset property, each with a leading space. Leaving size200 and
      // sizeOriginal unset yields "Missing required properties: size200 sizeOriginal", and nothing
      // is built.
      String missing = "";
      if (this.size100 == null) {
        missing += " size100";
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
      if (this.sizeOriginal == null) {
        missing += " sizeOriginal";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All five values are known to be non-null here, so the constructor's own null checks cannot
      // fire.
      return new AutoValue_Media_Stills(
          this.size100,
          this.size200,
          this.size500,
          this.size1000,
          this.sizeOriginal);
    }

  }

}
