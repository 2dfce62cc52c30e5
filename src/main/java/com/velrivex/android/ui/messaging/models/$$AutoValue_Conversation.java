package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

abstract class $$AutoValue_Conversation extends Conversation {

  private final String id;

  private final ConversationType type;

  private final String groupName;

  private final Date lastInteractionUpdatedAt;

  private final String lastReadInteractionId;

  private final List<MessagingItem> interactionsPrivate;

  private final String lastInteractionId;

  private final MessagingItem previewInteraction;

  private final List<Profile> members;

  private final Map<String,Boolean> actions;

  private final boolean isMuted;

  $$AutoValue_Conversation(
      String id,
      ConversationType type,
      String groupName,
      Date lastInteractionUpdatedAt,
      String lastReadInteractionId,
      List<MessagingItem> interactionsPrivate,
      String lastInteractionId,
      MessagingItem previewInteraction,
      List<Profile> members,
      Map<String,Boolean> actions,
      boolean isMuted) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.groupName = groupName;
    if (lastInteractionUpdatedAt == null) {
      throw new NullPointerException("Null lastInteractionUpdatedAt");
    }
    this.lastInteractionUpdatedAt = lastInteractionUpdatedAt;
    this.lastReadInteractionId = lastReadInteractionId;
    this.interactionsPrivate = interactionsPrivate;
    this.lastInteractionId = lastInteractionId;
    this.previewInteraction = previewInteraction;
    this.members = members;
    this.actions = actions;
    this.isMuted = isMuted;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ConversationType type() {
    return type;
  }

  @Override
  public String groupName() {
    return groupName;
  }

  @Override
  public Date lastInteractionUpdatedAt() {
    return lastInteractionUpdatedAt;
  }

  @Override
  String lastReadInteractionId() {
    return lastReadInteractionId;
  }

  @Override
  List<MessagingItem> interactionsPrivate() {
    return interactionsPrivate;
  }

  @Override
  String lastInteractionId() {
    return lastInteractionId;
  }

  @Override
  public MessagingItem previewInteraction() {
    return previewInteraction;
  }

  @Override
  public List<Profile> members() {
    return members;
  }

  @Override
  Map<String,Boolean> actions() {
    return actions;
  }

  @Override
  public boolean isMuted() {
    return isMuted;
  }

  @Override
  public String toString() {
    return "Conversation{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "groupName=" + groupName + ", "
        + "lastInteractionUpdatedAt=" + lastInteractionUpdatedAt + ", "
        + "lastReadInteractionId=" + lastReadInteractionId + ", "
        + "interactionsPrivate=" + interactionsPrivate + ", "
        + "lastInteractionId=" + lastInteractionId + ", "
        + "previewInteraction=" + previewInteraction + ", "
        + "members=" + members + ", "
        + "actions=" + actions + ", "
        + "isMuted=" + isMuted
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Conversation) {
      Conversation that = (Conversation) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && ((this.groupName == null) ? (that.groupName() == null) : this.groupName.equals(that.groupName()))
           && (this.lastInteractionUpdatedAt.equals(that.lastInteractionUpdatedAt()))
           && ((this.lastReadInteractionId == null) ? (that.lastReadInteractionId() == null) : this.lastReadInteractionId.equals(that.lastReadInteractionId()))
           && ((this.interactionsPrivate == null) ? (that.interactionsPrivate() == null) : this.interactionsPrivate.equals(that.interactionsPrivate()))
           && ((this.lastInteractionId == null) ? (that.lastInteractionId() == null) : this.lastInteractionId.equals(that.lastInteractionId()))
           && ((this.previewInteraction == null) ? (that.previewInteraction() == null) : this.previewInteraction.equals(that.previewInteraction()))
           && ((this.members == null) ? (that.members() == null) : this.members.equals(that.members()))
           && ((this.actions == null) ? (that.actions() == null) : this.actions.equals(that.actions()))
           && (this.isMuted == that.isMuted());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= (groupName == null) ? 0 : groupName.hashCode();
    h *= 1000003;
    h ^= lastInteractionUpdatedAt.hashCode();
    h *= 1000003;
    h ^= (lastReadInteractionId == null) ? 0 : lastReadInteractionId.hashCode();
    h *= 1000003;
    h ^= (interactionsPrivate == null) ? 0 : interactionsPrivate.hashCode();
    h *= 1000003;
    h ^= (lastInteractionId == null) ? 0 : lastInteractionId.hashCode();
    h *= 1000003;
    h ^= (previewInteraction == null) ? 0 : previewInteraction.hashCode();
    h *= 1000003;
    h ^= (members == null) ? 0 : members.hashCode();
    h *= 1000003;
    h ^= (actions == null) ? 0 : actions.hashCode();
    h *= 1000003;
    h ^= isMuted ? 1231 : 1237;
    return h;
  }

  @Override
  public Conversation.Builder toBuilder() {
    return new $$AutoValue_Conversation.Builder(this);
  }

  static final class Builder implements Conversation.Builder {
    private String id;
    private ConversationType type;
    private String groupName;
    private Date lastInteractionUpdatedAt;
    private String lastReadInteractionId;
    private List<MessagingItem> interactionsPrivate;
    private String lastInteractionId;
    private MessagingItem previewInteraction;
    private List<Profile> members;
    private Map<String,Boolean> actions;
    private Boolean isMuted;
    Builder() {
    }
    private Builder(Conversation source) {
      this.id = source.id();
      this.type = source.type();
      this.groupName = source.groupName();
      this.lastInteractionUpdatedAt = source.lastInteractionUpdatedAt();
      this.lastReadInteractionId = source.lastReadInteractionId();
      this.interactionsPrivate = source.interactionsPrivate();
      this.lastInteractionId = source.lastInteractionId();
      this.previewInteraction = source.previewInteraction();
      this.members = source.members();
      this.actions = source.actions();
      this.isMuted = source.isMuted();
    }
    @Override
    public Conversation.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Conversation.Builder type(ConversationType type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Conversation.Builder groupName(String groupName) {
      this.groupName = groupName;
      return this;
    }
    @Override
    public Conversation.Builder lastInteractionUpdatedAt(Date lastInteractionUpdatedAt) {
      if (lastInteractionUpdatedAt == null) {
        throw new NullPointerException("Null lastInteractionUpdatedAt");
      }
      this.lastInteractionUpdatedAt = lastInteractionUpdatedAt;
      return this;
    }
    @Override
    public Conversation.Builder lastReadInteractionId(String lastReadInteractionId) {
      this.lastReadInteractionId = lastReadInteractionId;
      return this;
    }
    @Override
    public Conversation.Builder interactionsPrivate(List<MessagingItem> interactionsPrivate) {
      this.interactionsPrivate = interactionsPrivate;
      return this;
    }
    @Override
    public Conversation.Builder lastInteractionId(String lastInteractionId) {
      this.lastInteractionId = lastInteractionId;
      return this;
    }
    @Override
    public Conversation.Builder previewInteraction(MessagingItem previewInteraction) {
      this.previewInteraction = previewInteraction;
      return this;
    }
    @Override
    public Conversation.Builder members(List<Profile> members) {
      this.members = members;
      return this;
    }
    @Override
    public Conversation.Builder actions(Map<String,Boolean> actions) {
      this.actions = actions;
      return this;
    }
    @Override
    public Conversation.Builder isMuted(boolean isMuted) {
      this.isMuted = isMuted;
      return this;
    }
    @Override
    public Conversation build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.lastInteractionUpdatedAt == null) {
        missing += " lastInteractionUpdatedAt";
      }
      if (this.isMuted == null) {
        missing += " isMuted";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Conversation(
          this.id,
          this.type,
          this.groupName,
          this.lastInteractionUpdatedAt,
          this.lastReadInteractionId,
          this.interactionsPrivate,
          this.lastInteractionId,
          this.previewInteraction,
          this.members,
          this.actions,
          this.isMuted);
    }
  }

}
