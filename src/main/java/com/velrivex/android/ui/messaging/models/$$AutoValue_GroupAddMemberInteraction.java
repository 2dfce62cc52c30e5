package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;
import java.util.List;

abstract class $$AutoValue_GroupAddMemberInteraction extends GroupAddMemberInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final List<Profile> addedMembers;

  $$AutoValue_GroupAddMemberInteraction(
      String id,
      Date createDate,
      Profile sender,
      List<Profile> addedMembers) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
    this.addedMembers = addedMembers;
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
  public List<Profile> addedMembers() {
    return addedMembers;
  }

  @Override
  public String toString() {
    return "GroupAddMemberInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "addedMembers=" + addedMembers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupAddMemberInteraction) {
      GroupAddMemberInteraction that = (GroupAddMemberInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.addedMembers == null) ? (that.addedMembers() == null) : this.addedMembers.equals(that.addedMembers()));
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
    h ^= (addedMembers == null) ? 0 : addedMembers.hashCode();
    return h;
  }


}
