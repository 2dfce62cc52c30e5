package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

abstract class $$AutoValue_CreateGroupInteraction extends CreateGroupInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  $$AutoValue_CreateGroupInteraction(
      String id,
      Date createDate,
      Profile sender) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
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
  public String toString() {
    return "CreateGroupInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreateGroupInteraction) {
      CreateGroupInteraction that = (CreateGroupInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()));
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
    return h;
  }


}
