/*
 * Holds the UTM campaign strings plus a creation Date as one immutable value, compared by value
 * and exposed through accessors tagged with Gson names. The five strings may be null, but
 * createdAt must not be, and both the constructor and the nested Builder enforce this. Callers set
 * Builder fields in any order and then call build. Build hands the values to the concrete
 * subclass, whose constructor passes them on to here.
 */
package com.velrivex.android.api.v4.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

abstract class $AutoValue_UtmParameters extends UtmParameters {

  private final String source;
  private final String medium;
  private final String campaign;
  private final String content;
  private final String term;
  /**
   * The only required field. The Date reference is stored as passed, so later changes to that Date
   * object show through createdAt().
   */
  private final Date createdAt;

  /**
   * Throws NullPointerException when createdAt is null, so every instance has a date; the strings
   * are stored unchecked.
   */
  $AutoValue_UtmParameters(
      String source,
      String medium,
      String campaign,
      String content,
      String term,
      Date createdAt) {
    this.source = source;
    this.medium = medium;
    this.campaign = campaign;
    this.content = content;
    this.term = term;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
  }

  @Override
  @SerializedName("utm_source")
  public String source() {
    return source;
  }

  @Override
  @SerializedName("utm_medium")
  public String medium() {
    return medium;
  }

  @Override
  @SerializedName("utm_campaign")
  public String campaign() {
    return campaign;
  }

  @Override
  @SerializedName("utm_content")
  public String content() {
    return content;
  }

  @Override
  @SerializedName("utm_term")
  public String term() {
    return term;
  }

  @Override
  @SerializedName("created_at")
  public Date createdAt() {
    return createdAt;
  }

  @Override
  public String toString() {
    return "UtmParameters{"
        + "source=" + source + ", "
        + "medium=" + medium + ", "
        + "campaign=" + campaign + ", "
        + "content=" + content + ", "
        + "term=" + term + ", "
        + "createdAt=" + createdAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any UtmParameters with matching fields is equal. The strings are compared null-safely, while
    // createdAt is compared directly because it can never be null here.
    if (o instanceof UtmParameters) {
      UtmParameters that = (UtmParameters) o;
      return ((this.source == null) ? (that.source() == null) : this.source.equals(that.source()))
           && ((this.medium == null) ? (that.medium() == null) : this.medium.equals(that.medium()))
           && ((this.campaign == null) ? (that.campaign() == null) : this.campaign.equals(that.campaign()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && ((this.term == null) ? (that.term() == null) : this.term.equals(that.term()))
           && (this.createdAt.equals(that.createdAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold over six fields, and createdAt needs no null
    // guard.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : this.source.hashCode();
    h$ *= 1000003;
    h$ ^= (medium == null) ? 0 : this.medium.hashCode();
    h$ *= 1000003;
    h$ ^= (campaign == null) ? 0 : this.campaign.hashCode();
    h$ *= 1000003;
    h$ ^= (content == null) ? 0 : this.content.hashCode();
    h$ *= 1000003;
    h$ ^= (term == null) ? 0 : this.term.hashCode();
    h$ *= 1000003;
    h$ ^= this.createdAt.hashCode();
    return h$;
  }

  /**
   * A mutable builder: setters may be called repeatedly, with the last value winning, and one
   * Builder can produce several instances.
   */
  static final class Builder implements UtmParameters.Builder {
    private String source;
    private String medium;
    private String campaign;
    private String content;
    private String term;
    private Date createdAt;
    Builder() {
    }
    @Override
    public UtmParameters.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public UtmParameters.Builder medium(String medium) {
      this.medium = medium;
      return this;
    }
    @Override
    public UtmParameters.Builder campaign(String campaign) {
      this.campaign = campaign;
      return this;
    }
    @Override
    public UtmParameters.Builder content(String content) {
      this.content = content;
      return this;
    }
    @Override
    public UtmParameters.Builder term(String term) {
      this.term = term;
      return this;
    }
    @Override
    public UtmParameters.Builder createdAt(Date createdAt) {
      // Fails at once on null, before build is ever reached.
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public UtmParameters build() {
      // Collects the names of unset required properties. Since createdAt is the only one, an unset
      // date ends in IllegalStateException("Missing required properties: createdAt").
      String missing = "";
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builds through the concrete subclass, whose constructor repeats the createdAt null check.
      return new AutoValue_UtmParameters(
          this.source,
          this.medium,
          this.campaign,
          this.content,
          this.term,
          this.createdAt);
    }
  }

}
