package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.Date;
import java.util.List;

abstract class $$AutoValue_ImageInteraction extends ImageInteraction {

  private final String id;

  private final Date createDate;

  private final Profile sender;

  private final List<Media> mediaList;

  $$AutoValue_ImageInteraction(
      String id,
      Date createDate,
      Profile sender,
      List<Media> mediaList) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    this.sender = sender;
    this.mediaList = mediaList;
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
  List<Media> mediaList() {
    return mediaList;
  }

  @Override
  public String toString() {
    return "ImageInteraction{"
        + "id=" + id + ", "
        + "createDate=" + createDate + ", "
        + "sender=" + sender + ", "
        + "mediaList=" + mediaList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageInteraction) {
      ImageInteraction that = (ImageInteraction) o;
      return (this.id.equals(that.id()))
           && (this.createDate.equals(that.createDate()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.mediaList == null) ? (that.mediaList() == null) : this.mediaList.equals(that.mediaList()));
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
    h ^= (mediaList == null) ? 0 : mediaList.hashCode();
    return h;
  }


}
