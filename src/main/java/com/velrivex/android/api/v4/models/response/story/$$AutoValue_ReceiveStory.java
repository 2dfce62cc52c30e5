/*
 * Holds one immutable story record of sixteen properties (ids, activity type and state, a creation
 * date, three Money amounts, message and media, the other party's Profile, a comment flag and
 * optional extras), set once through the constructor and read through accessor overrides. Eight
 * object properties plus canComment are required; the rest may be null. equals, hashCode and
 * toString all walk the properties in the same declared order. Instances are assembled through the
 * nested Builder, which starts empty or is seeded from an existing story by toBuilder, and is
 * finished by autoBuild, which checks every required property before calling the
 * AutoValue_ReceiveStory constructor.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

abstract class $$AutoValue_ReceiveStory extends ReceiveStory {

  /**
   * The optional properties activityMethod, message, media, info, exchangeRate, sentAmount and
   * conversationId may hold null; every other object field is non-null once construction finishes.
   */
  private final String id;
  private final Story.ActivityType activity;
  private final String activityMethod;
  private final Story.ActivityState state;
  private final Date createDate;
  private final Money primaryAmount;
  private final Money fromAmount;
  private final Money toAmount;
  private final String message;
  private final List<Media> media;
  private final Profile otherCustomer;
  private final boolean canComment;
  private final StoryInfo info;
  private final ExchangeRate exchangeRate;
  private final Money sentAmount;
  private final String conversationId;

  /**
   * Checks each required argument in parameter order and throws a NullPointerException naming the
   * first null one; for example, null state and null toAmount together report "Null state".
   * Optional arguments are stored without checks. The media list is kept as the same reference the
   * caller passed.
   */
  $$AutoValue_ReceiveStory(
      String id,
      Story.ActivityType activity,
      String activityMethod,
      Story.ActivityState state,
      Date createDate,
      Money primaryAmount,
      Money fromAmount,
      Money toAmount,
      String message,
      List<Media> media,
      Profile otherCustomer,
      boolean canComment,
      StoryInfo info,
      ExchangeRate exchangeRate,
      Money sentAmount,
      String conversationId) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (activity == null) {
      throw new NullPointerException("Null activity");
    }
    this.activity = activity;
    this.activityMethod = activityMethod;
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
    if (fromAmount == null) {
      throw new NullPointerException("Null fromAmount");
    }
    this.fromAmount = fromAmount;
    if (toAmount == null) {
      throw new NullPointerException("Null toAmount");
    }
    this.toAmount = toAmount;
    this.message = message;
    this.media = media;
    if (otherCustomer == null) {
      throw new NullPointerException("Null otherCustomer");
    }
    this.otherCustomer = otherCustomer;
    this.canComment = canComment;
    this.info = info;
    this.exchangeRate = exchangeRate;
    this.sentAmount = sentAmount;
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

  @Override
  public String activityMethod() {
    return activityMethod;
  }

  /**
   * The annotation gives this property the serialized name "activityState" in place of the
   * accessor name state.
   */
  @SerializedName(value = "activityState")
  @Override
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
  public Money sentAmount() {
    return sentAmount;
  }

  /**
   * The annotation pins the serialized name of this property to "conversationId".
   */
  @SerializedName(value = "conversationId")
  @Override
  public String conversationId() {
    return conversationId;
  }

  /**
   * Lists every property in declaration order, with unset optional ones printed as "null".
   */
  @Override
  public String toString() {
    return "ReceiveStory{"
        + "id=" + id + ", "
        + "activity=" + activity + ", "
        + "activityMethod=" + activityMethod + ", "
        + "state=" + state + ", "
        + "createDate=" + createDate + ", "
        + "primaryAmount=" + primaryAmount + ", "
        + "fromAmount=" + fromAmount + ", "
        + "toAmount=" + toAmount + ", "
        + "message=" + message + ", "
        + "media=" + media + ", "
        + "otherCustomer=" + otherCustomer + ", "
        + "canComment=" + canComment + ", "
        + "info=" + info + ", "
        + "exchangeRate=" + exchangeRate + ", "
        + "sentAmount=" + sentAmount + ", "
        + "conversationId=" + conversationId
        + "}";
  }

  /**
   * Accepts any ReceiveStory, not only this class, and reads the other side through its accessors.
   * Required fields are compared directly because they can't be null here; optional ones count two
   * nulls as equal and a null against a value as different.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReceiveStory) {
      ReceiveStory that = (ReceiveStory) o;
      return this.id.equals(that.id())
          && this.activity.equals(that.activity())
          && (this.activityMethod == null ? that.activityMethod() == null : this.activityMethod.equals(that.activityMethod()))
          && this.state.equals(that.state())
          && this.createDate.equals(that.createDate())
          && this.primaryAmount.equals(that.primaryAmount())
          && this.fromAmount.equals(that.fromAmount())
          && this.toAmount.equals(that.toAmount())
          && (this.message == null ? that.message() == null : this.message.equals(that.message()))
          && (this.media == null ? that.media() == null : this.media.equals(that.media()))
          && this.otherCustomer.equals(that.otherCustomer())
          && this.canComment == that.canComment()
          && (this.info == null ? that.info() == null : this.info.equals(that.info()))
          && (this.exchangeRate == null ? that.exchangeRate() == null : this.exchangeRate.equals(that.exchangeRate()))
          && (this.sentAmount == null ? that.sentAmount() == null : this.sentAmount.equals(that.sentAmount()))
          && (this.conversationId == null ? that.conversationId() == null : this.conversationId.equals(that.conversationId()));
    }
    return false;
  }

  /**
   * Folds all sixteen properties in the same order as equals: before each one the running value is
   * multiplied by 1000003, then that property's hash is XORed in, with 0 standing for a null
   * optional. Example: h$ starts at 1, becomes 1000003 after the first multiply, then takes id's
   * hash by XOR. Int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= activity.hashCode();
    h$ *= 1000003;
    h$ ^= (activityMethod == null) ? 0 : activityMethod.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= createDate.hashCode();
    h$ *= 1000003;
    h$ ^= primaryAmount.hashCode();
    h$ *= 1000003;
    h$ ^= fromAmount.hashCode();
    h$ *= 1000003;
    h$ ^= toAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (media == null) ? 0 : media.hashCode();
    h$ *= 1000003;
    h$ ^= otherCustomer.hashCode();
    h$ *= 1000003;
    // canComment contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= canComment ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (info == null) ? 0 : info.hashCode();
    h$ *= 1000003;
    h$ ^= (exchangeRate == null) ? 0 : exchangeRate.hashCode();
    h$ *= 1000003;
    h$ ^= (sentAmount == null) ? 0 : sentAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (conversationId == null) ? 0 : conversationId.hashCode();
    return h$;
  }

  /**
   * Returns a builder preloaded with all sixteen values from this instance. Because the
   * constructor already checked the required ones, autoBuild succeeds unless a setter changes them
   * first, so setting one property and building again yields a modified copy.
   */
  @Override
  public ReceiveStory.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * A mutable collector filled through chained setters, each returning this, and finished by
   * autoBuild.
   */
  static final class Builder extends ReceiveStory.Builder {
    private String id;
    private Story.ActivityType activity;
    private String activityMethod;
    private Story.ActivityState state;
    private Date createDate;
    private Money primaryAmount;
    private Money fromAmount;
    private Money toAmount;
    private String message;
    private List<Media> media;
    private Profile otherCustomer;
    /**
     * Boxed so that null can mean "never set", which autoBuild reports as missing; a primitive
     * would silently default to false.
     */
    private Boolean canComment;
    private StoryInfo info;
    private ExchangeRate exchangeRate;
    private Money sentAmount;
    private String conversationId;
    Builder() {
    }
    /**
     * Reads the source only through its accessors, so any ReceiveStory can seed it; canComment is
     * autoboxed here and so counts as set.
     */
    private Builder(ReceiveStory source) {
      id = source.id();
      activity = source.activity();
      activityMethod = source.activityMethod();
      state = source.state();
      createDate = source.createDate();
      primaryAmount = source.primaryAmount();
      fromAmount = source.fromAmount();
      toAmount = source.toAmount();
      message = source.message();
      media = source.media();
      otherCustomer = source.otherCustomer();
      canComment = source.canComment();
      info = source.info();
      exchangeRate = source.exchangeRate();
      sentAmount = source.sentAmount();
      conversationId = source.conversationId();
    }
    /**
     * Setters for required properties throw NullPointerException at once on null, rather than
     * leaving the problem for autoBuild to find.
     */
    @Override
    public ReceiveStory.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public ReceiveStory.Builder activity(Story.ActivityType activity) {
      if (activity == null) {
        throw new NullPointerException("Null activity");
      }
      this.activity = activity;
      return this;
    }
    /**
     * Setters for optional properties accept null, which clears a value copied in by toBuilder.
     */
    @Override
    public ReceiveStory.Builder activityMethod(String activityMethod) {
      this.activityMethod = activityMethod;
      return this;
    }
    @Override
    public ReceiveStory.Builder state(Story.ActivityState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public ReceiveStory.Builder createDate(Date createDate) {
      if (createDate == null) {
        throw new NullPointerException("Null createDate");
      }
      this.createDate = createDate;
      return this;
    }
    @Override
    public ReceiveStory.Builder primaryAmount(Money primaryAmount) {
      if (primaryAmount == null) {
        throw new NullPointerException("Null primaryAmount");
      }
      this.primaryAmount = primaryAmount;
      return this;
    }
    @Override
    public ReceiveStory.Builder fromAmount(Money fromAmount) {
      if (fromAmount == null) {
        throw new NullPointerException("Null fromAmount");
      }
      this.fromAmount = fromAmount;
      return this;
    }
    @Override
    public ReceiveStory.Builder toAmount(Money toAmount) {
      if (toAmount == null) {
        throw new NullPointerException("Null toAmount");
      }
      this.toAmount = toAmount;
      return this;
    }
    @Override
    public ReceiveStory.Builder message(String message) {
      this.message = message;
      return this;
    }
    @Override
    public ReceiveStory.Builder media(List<Media> media) {
      this.media = media;
      return this;
    }
    @Override
    public ReceiveStory.Builder otherCustomer(Profile otherCustomer) {
      if (otherCustomer == null) {
        throw new NullPointerException("Null otherCustomer");
      }
      this.otherCustomer = otherCustomer;
      return this;
    }
    /**
     * Autoboxes the argument, so canComment counts as set even when the value is false.
     */
    @Override
    public ReceiveStory.Builder canComment(boolean canComment) {
      this.canComment = canComment;
      return this;
    }
    @Override
    public ReceiveStory.Builder info(StoryInfo info) {
      this.info = info;
      return this;
    }
    @Override
    public ReceiveStory.Builder exchangeRate(ExchangeRate exchangeRate) {
      this.exchangeRate = exchangeRate;
      return this;
    }
    @Override
    public ReceiveStory.Builder sentAmount(Money sentAmount) {
      this.sentAmount = sentAmount;
      return this;
    }
    @Override
    public ReceiveStory.Builder conversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }
    /**
     * Collects the name of every required property that was never set, each with a leading space,
     * and throws one IllegalStateException that lists them all. Example: a fresh Builder given
     * only id and activity fails with "Missing required properties: state createDate primaryAmount
     * fromAmount toAmount otherCustomer canComment".
     */
    @Override
    ReceiveStory autoBuild() {
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (activity == null) {
        missing += " activity";
      }
      if (state == null) {
        missing += " state";
      }
      if (createDate == null) {
        missing += " createDate";
      }
      if (primaryAmount == null) {
        missing += " primaryAmount";
      }
      if (fromAmount == null) {
        missing += " fromAmount";
      }
      if (toAmount == null) {
        missing += " toAmount";
      }
      if (otherCustomer == null) {
        missing += " otherCustomer";
      }
      if (canComment == null) {
        missing += " canComment";
      }
      // An empty string here means every required property was set.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments follow the constructor's parameter order. canComment is unboxed at this point,
      // which can't fail because the check above ruled out null.
      return new AutoValue_ReceiveStory(
          id,
          activity,
          activityMethod,
          state,
          createDate,
          primaryAmount,
          fromAmount,
          toAmount,
          message,
          media,
          otherCustomer,
          canComment,
          info,
          exchangeRate,
          sentAmount,
          conversationId);
    }
  }

}
