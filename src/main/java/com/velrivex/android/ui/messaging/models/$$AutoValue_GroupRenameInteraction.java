package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;

abstract class $$AutoValue_GroupRenameInteraction extends GroupRenameInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final String name;

  $$AutoValue_GroupRenameInteraction(
      String id,
      Date createDate,
      Profile sender,
      String name) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
    this.name = name;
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
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "GroupRenameInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupRenameInteraction) {
      GroupRenameInteraction that = (GroupRenameInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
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
    h ^= (name == null) ? 0 : name.hashCode();
    return h;
  }


}
