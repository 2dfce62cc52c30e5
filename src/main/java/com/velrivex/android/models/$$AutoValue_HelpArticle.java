package com.velrivex.android.models;

abstract class $$AutoValue_HelpArticle extends HelpArticle {

  private final String id;

  private final String title;

  private final String body;

  $$AutoValue_HelpArticle(
      String id,
      String title,
      String body) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String body() {
    return body;
  }

  @Override
  public String toString() {
    return "HelpArticle{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "body=" + body
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HelpArticle) {
      HelpArticle that = (HelpArticle) o;
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.body.equals(that.body()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= body.hashCode();
    return h;
  }

}
