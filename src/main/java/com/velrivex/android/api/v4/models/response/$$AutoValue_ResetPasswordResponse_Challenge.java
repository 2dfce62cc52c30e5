package com.velrivex.android.api.v4.models.response;

abstract class $$AutoValue_ResetPasswordResponse_Challenge extends ResetPasswordResponse.Challenge {

  private final String question;

  private final String type;

  $$AutoValue_ResetPasswordResponse_Challenge(
      String question,
      String type) {
    if (question == null) {
      throw new NullPointerException("Null question");
    }
    this.question = question;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @Override
  public String question() {
    return question;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String toString() {
    return "Challenge{"
        + "question=" + question + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResetPasswordResponse.Challenge) {
      ResetPasswordResponse.Challenge that = (ResetPasswordResponse.Challenge) o;
      return (this.question.equals(that.question()))
           && (this.type.equals(that.type()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= question.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    return h;
  }

  @Override
  public ResetPasswordResponse.Challenge.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder implements ResetPasswordResponse.Challenge.Builder {
    private String question;
    private String type;
    Builder() {
    }
    private Builder(ResetPasswordResponse.Challenge source) {
      this.question = source.question();
      this.type = source.type();
    }
    @Override
    public ResetPasswordResponse.Challenge.Builder question(String question) {
      if (question == null) {
        throw new NullPointerException("Null question");
      }
      this.question = question;
      return this;
    }
    @Override
    public ResetPasswordResponse.Challenge.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public ResetPasswordResponse.Challenge build() {
      String missing = "";
      if (this.question == null) {
        missing += " question";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ResetPasswordResponse_Challenge(
          this.question,
          this.type);
    }
  }

}
