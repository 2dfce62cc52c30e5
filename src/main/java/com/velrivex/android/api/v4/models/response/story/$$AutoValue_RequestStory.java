/*
 * Holds one request-type story as an immutable value, and provides a builder that assembles it.
 * The builder collects values through chained setters, and autoBuild checks that every required
 * property was set before passing them to the constructor. The constructor checks the
 * non-primitive required values again, so a null is rejected whether it arrives through the
 * builder or through a direct constructor call. equals and hashCode use the same fifteen
 * properties, and nullable ones are handled the same way in both. toBuilder goes the other way: it
 * copies an existing story into a new builder so that a changed copy can be made.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

abstract class $$AutoValue_RequestStory extends RequestStory {

  /**
   * id, activity, state, createDate, primaryAmount and otherCustomer are never null once
   * constructed, while fromAmount, toAmount, message, media, info, exchangeRate and conversationId
   * may be null.
   */
  private final String id;
  private final Story.ActivityType activity;
  private final Story.ActivityState state;
  private final Date createDate;
  private final Money primaryAmount;
  private final Money fromAmount;
  private final Money toAmount;
  private final String message;
  private final List<Media> media;
  private final Profile otherCustomer;
  private final boolean canSendReminder;
  private final boolean canComment;
  private final StoryInfo info;
  private final ExchangeRate exchangeRate;
  private final String conversationId;

  $$AutoValue_RequestStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
      Date createDate,
      Money primaryAmount,
      Money fromAmount,
      Money toAmount,
      String message,
      List<Media> media,
      Profile otherCustomer,
      boolean canSendReminder,
      boolean canComment,
      StoryInfo info,
      ExchangeRate exchangeRate,
      String conversationId) {
    // Each required argument is checked before it is assigned, and the first null throws, naming
    // that argument; no instance is ever created with a missing required value.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (activity == null) {
      throw new NullPointerException("Null activity");
    }
    this.activity = activity;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (primaryAmount == null) {
      throw new NullPointerException("Null primaryAmount");
    }
    this.primaryAmount = primaryAmount;
    this.fromAmount = fromAmount;
    this.toAmount = toAmount;
    this.message = message;
    // The caller's list reference is stored as is, so later changes to that list show through
    // media().
    this.media = media;
    if (otherCustomer == null) {
      throw new NullPointerException("Null otherCustomer");
    }
    this.otherCustomer = otherCustomer;
    // The two flags are primitives, so they cannot be null and need no check here; autoBuild
    // checks that they were set.
    this.canSendReminder = canSendReminder;
    this.canComment = canComment;
    this.info = info;
    this.exchangeRate = exchangeRate;
    this.conversationId = conversationId;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Story.ActivityType activity() {
    return activity;
  }

  /**
   * The serialized name ties this property to the key "activityState" rather than "state".
   */
  @Override
  @SerializedName(value = "activityState")
  public Story.ActivityState state() {
    return state;
  }

  @Override
  public Date createDate() {
    return createDate;
  }

  @Override
  public Money primaryAmount() {
    return primaryAmount;
  }

  @Override
  public Money fromAmount() {
    return fromAmount;
  }

  @Override
  public Money toAmount() {
    return toAmount;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public List<Media> media() {
    return media;
  }

  @Override
  public Profile otherCustomer() {
    return otherCustomer;
  }

  @Override
  public boolean canSendReminder() {
    return canSendReminder;
  }

  @Override
  public boolean canComment() {
    return canComment;
  }

  @Override
  public StoryInfo info() {
    return info;
  }

  @Override
  public ExchangeRate exchangeRate() {
    return exchangeRate;
  }

  @Override
  @SerializedName(value = "conversationId")
  public String conversationId() {
    return conversationId;
  }

  @Override
  public String toString() {
    // Null optional values appear as the text "null", for example ", message=null".
    return "RequestStory{"
        + "id=" + id
        + ", activity=" + activity
        + ", state=" + state
        + ", createDate=" + createDate
        + ", primaryAmount=" + primaryAmount
        + ", fromAmount=" + fromAmount
        + ", toAmount=" + toAmount
        + ", message=" + message
        + ", media=" + media
        + ", otherCustomer=" + otherCustomer
        + ", canSendReminder=" + canSendReminder
        + ", canComment=" + canComment
        + ", info=" + info
        + ", exchangeRate=" + exchangeRate
        + ", conversationId=" + conversationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RequestStory is accepted, and its values are read through its accessors, so an instance
    // of another subclass with the same values compares equal.
    if (o instanceof RequestStory) {
      RequestStory that = (RequestStory) o;
      // Required fields are compared directly, because the constructor rules out null there;
      // optional fields count as equal when both are null or when equals holds.
      return (this.id.equals(that.id()))
           && (this.activity.equals(that.activity()))
           && (this.state.equals(that.state()))
           && (this.createDate.equals(that.createDate()))
           && (this.primaryAmount.equals(that.primaryAmount()))
           && ((this.fromAmount == null) ? (that.fromAmount() == null) : this.fromAmount.equals(that.fromAmount()))
           && ((this.toAmount == null) ? (that.toAmount() == null) : this.toAmount.equals(that.toAmount()))
           && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
           && ((this.media == null) ? (that.media() == null) : this.media.equals(that.media()))
           && (this.otherCustomer.equals(that.otherCustomer()))
           && (this.canSendReminder == that.canSendReminder())
           && (this.canComment == that.canComment())
           && ((this.info == null) ? (that.info() == null) : this.info.equals(that.info()))
           && ((this.exchangeRate == null) ? (that.exchangeRate() == null) : this.exchangeRate.equals(that.exchangeRate()))
           && ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one property's hash, so the order of
    // properties affects the result. The first step gives 1 * 1000003 = 1000003 before id is mixed
    // in.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= activity.hashCode();
    h *= 1000003;
    h ^= state.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= primaryAmount.hashCode();
    h *= 1000003;
    // A null optional value contributes 0, which matches equals treating two nulls as equal.
    h ^= (fromAmount == null) ? 0 : this.fromAmount.hashCode();
    h *= 1000003;
    h ^= (toAmount == null) ? 0 : this.toAmount.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    h *= 1000003;
    h ^= (media == null) ? 0 : this.media.hashCode();
    h *= 1000003;
    h ^= otherCustomer.hashCode();
    h *= 1000003;
    // 1231 for true and 1237 for false are the same values Boolean.hashCode returns.
    h ^= canSendReminder ? 1231 : 1237;
    h *= 1000003;
    h ^= canComment ? 1231 : 1237;
    h *= 1000003;
    h ^= (info == null) ? 0 : this.info.hashCode();
    h *= 1000003;
    h ^= (exchangeRate == null) ? 0 : this.exchangeRate.hashCode();
    h *= 1000003;
    h ^= (conversationId == null) ? 0 : this.conversationId.hashCode();
    return h;
  }

  @Override
  public RequestStory.Builder toBuilder() {
    // The new builder starts with every current value, including both flags, so build can succeed
    // with no setters called.
    return new Builder(this);
  }

  /**
   * A mutable collector for the properties. Nothing is checked across properties until autoBuild
   * runs, so setters may be called in any order and any number of times, and the last value set
   * wins.
   */
  static final class Builder extends RequestStory.Builder {
    private String id;
    private Story.ActivityType activity;
    private Story.ActivityState state;
    private Date createDate;
    private Money primaryAmount;
    private Money fromAmount;
    private Money toAmount;
    private String message;
    private List<Media> media;
    private Profile otherCustomer;
    /**
     * The flags are boxed so that null can mean "never set", which autoBuild reports as missing,
     * as distinct from false.
     */
    private Boolean canSendReminder;
    private Boolean canComment;
    private StoryInfo info;
    private ExchangeRate exchangeRate;
    private String conversationId;
    /**
     * A fresh builder has every property null, so the required ones must be set before autoBuild
     * will succeed.
     */
    Builder() {
    }
    /**
     * Each value is read through the accessors of source, and the booleans are boxed on
     * assignment, so both flags start out as set.
     */
    private Builder(RequestStory source) {
      this.id = source.id();
      this.activity = source.activity();
      this.state = source.state();
      this.createDate = source.createDate();
      this.primaryAmount = source.primaryAmount();
      this.fromAmount = source.fromAmount();
      this.toAmount = source.toAmount();
      this.message = source.message();
      this.media = source.media();
      this.otherCustomer = source.otherCustomer();
      this.canSendReminder = source.canSendReminder();
      this.canComment = source.canComment();
      this.info = source.info();
      this.exchangeRate = source.exchangeRate();
      this.conversationId = source.conversationId();
    }
    @Override
    public RequestStory.Builder id(String id) {
      // Required setters reject null at once, so a missing value fails here rather than only at
      // build time.
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public RequestStory.Builder activity(Story.ActivityType activity) {
      if (activity == null) {
        throw new NullPointerException("Null activity");
      }
      this.activity = activity;
      return this;
    }
    @Override
    public RequestStory.Builder state(Story.ActivityState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public RequestStory.Builder createDate(Date createDate) {
      if (createDate == null) {
        throw new NullPointerException("Null createDate");
      }
      this.createDate = createDate;
      return this;
    }
    @Override
    public RequestStory.Builder primaryAmount(Money primaryAmount) {
      if (primaryAmount == null) {
        throw new NullPointerException("Null primaryAmount");
      }
      this.primaryAmount = primaryAmount;
      return this;
    }
    @Override
    public RequestStory.Builder fromAmount(Money fromAmount) {
      // Optional setters accept null, which clears any earlier value.
      this.fromAmount = fromAmount;
      return this;
    }
    @Override
    public RequestStory.Builder toAmount(Money toAmount) {
      this.toAmount = toAmount;
      return this;
    }
    @Override
    public RequestStory.Builder message(String message) {
      this.message = message;
      return this;
    }
    @Override
    public RequestStory.Builder media(List<Media> media) {
      this.media = media;
      return this;
    }
    @Override
    public RequestStory.Builder otherCustomer(Profile otherCustomer) {
      if (otherCustomer == null) {
        throw new NullPointerException("Null otherCustomer");
      }
      this.otherCustomer = otherCustomer;
      return this;
    }
    @Override
    public RequestStory.Builder canSendReminder(boolean canSendReminder) {
      this.canSendReminder = canSendReminder;
      return this;
    }
    @Override
    public RequestStory.Builder canComment(boolean canComment) {
      this.canComment = canComment;
      return this;
    }
    @Override
    public RequestStory.Builder info(StoryInfo info) {
      this.info = info;
      return this;
    }
    @Override
    public RequestStory.Builder exchangeRate(ExchangeRate exchangeRate) {
      this.exchangeRate = exchangeRate;
      return this;
    }
    @Override
    public RequestStory.Builder conversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }
    @Override
    RequestStory autoBuild() {
      // Every unset required property is collected before anything is thrown, so one exception
      // names all of them. If id and canComment are unset, the message is "Missing required
      // properties: id canComment". The leading space in each name separates it from the colon and
      // from the previous name.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.activity == null) {
        missing += " activity";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (this.createDate == null) {
        missing += " createDate";
      }
      if (this.primaryAmount == null) {
        missing += " primaryAmount";
      }
      if (this.otherCustomer == null) {
        missing += " otherCustomer";
      }
      if (this.canSendReminder == null) {
        missing += " canSendReminder";
      }
      if (this.canComment == null) {
        missing += " canComment";
      }
      // An empty string means no required property was missing.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Both flags are unboxed here, which is only reached after the checks above have confirmed
      // they are non-null.
      return new AutoValue_RequestStory(
          this.id,
          this.activity,
          this.state,
          this.createDate,
          this.primaryAmount,
          this.fromAmount,
          this.toAmount,
          this.message,
          this.media,
          this.otherCustomer,
          this.canSendReminder,
          this.canComment,
          this.info,
          this.exchangeRate,
          this.conversationId);
    }
  }

}
