package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

abstract class $$AutoValue_MessageInteraction extends MessageInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final String message;

  $$AutoValue_MessageInteraction(
      String id,
      Date createDate,
      Profile sender,
      String message) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Date createDate() {
    return createDate;
  }

  @Override
  public Profile sender() {
    return sender;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "MessageInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MessageInteraction) {
      MessageInteraction that = (MessageInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && (this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= (sender == null) ? 0 : sender.hashCode();
    h *= 1000003;
    h ^= message.hashCode();
    return h;
  }


}
