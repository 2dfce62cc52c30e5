package com.velrivex.android.models;

abstract class $$AutoValue_AclDisplayMessage extends AclDisplayMessage {

  private final String title;

  private final String body;

  $$AutoValue_AclDisplayMessage(
      String title,
      String body) {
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
  public String title() {
    return title;
  }

  @Override
  public String body() {
    return body;
  }

  @Override
  public String toString() {
    return "AclDisplayMessage{"
        + "title=" + title + ", "
        + "body=" + body
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AclDisplayMessage) {
      AclDisplayMessage that = (AclDisplayMessage) o;
      return (this.title.equals(that.title()))
           && (this.body.equals(that.body()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= body.hashCode();
    return h;
  }

}
