/*
 * Immutable value for one currency-switch story: seven required properties (id, activity, state,
 * creation date, both money amounts and the exchange rate) plus the comment flag and six optional
 * extras. The constructor rejects null for the required references. equals and hashCode cover all
 * fourteen properties and treat a null only as equal to another null. The nested Builder collects
 * values one setter at a time, starting either empty or from an existing story via toBuilder, and
 * autoBuild checks the required properties before creating an AutoValue_SwitchCurrencyStory.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Every property sits in a final field, so the references never change after construction; the
 * Date and List are stored as passed, so their contents stay fixed only if callers leave them
 * alone.
 */
abstract class $$AutoValue_SwitchCurrencyStory extends SwitchCurrencyStory {

  private final String id;

  private final ActivityType activity;

  private final ActivityState state;

  private final Date createDate;

  private final Money fromAmount;

  private final Money toAmount;

  private final ExchangeRate exchangeRate;

  private final Money primaryAmount;

  /**
   * Primitive here, so it always has a value once built; the builder keeps a Boolean instead so it
   * can tell whether the flag was ever set.
   */
  private final boolean canComment;

  private final StoryInfo info;

  private final Profile otherCustomer;

  private final String message;

  private final List<Media> media;

  private final String conversationId;

  $$AutoValue_SwitchCurrencyStory(
      String id,
      ActivityType activity,
      ActivityState state,
      Date createDate,
      Money fromAmount,
      Money toAmount,
      ExchangeRate exchangeRate,
      Money primaryAmount,
      boolean canComment,
      StoryInfo info,
      Profile otherCustomer,
      String message,
      List<Media> media,
      String conversationId) {
    // Each required reference is checked before it is assigned, so a bad call fails at once with
    // an exception naming the offending property.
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
    if (fromAmount == null) {
      throw new NullPointerException("Null fromAmount");
    }
    this.fromAmount = fromAmount;
    if (toAmount == null) {
      throw new NullPointerException("Null toAmount");
    }
    this.toAmount = toAmount;
    if (exchangeRate == null) {
      throw new NullPointerException("Null exchangeRate");
    }
    this.exchangeRate = exchangeRate;
    // The remaining references may be null; equals, hashCode and toString each handle that case.
    this.primaryAmount = primaryAmount;
    this.canComment = canComment;
    this.info = info;
    this.otherCustomer = otherCustomer;
    this.message = message;
    this.media = media;
    this.conversationId = conversationId;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ActivityType activity() {
    return activity;
  }

  /**
   * The Gson annotation binds this property to the JSON key "activityState", although the accessor
   * is named state.
   */
  @Override
  @SerializedName(value = "activityState")
  public ActivityState state() {
    return state;
  }

  @Override
  public Date createDate() {
    return createDate;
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
  public ExchangeRate exchangeRate() {
    return exchangeRate;
  }

  @Override
  public Money primaryAmount() {
    return primaryAmount;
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
  public Profile otherCustomer() {
    return otherCustomer;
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
  @SerializedName(value = "conversationId")
  public String conversationId() {
    return conversationId;
  }

  @Override
  public String toString() {
    // Lists all fourteen properties in declaration order; null optional values print as the text
    // "null".
    return "SwitchCurrencyStory{"
        + "id=" + id + ", "
        + "activity=" + activity + ", "
        + "state=" + state + ", "
        + "createDate=" + createDate + ", "
        + "fromAmount=" + fromAmount + ", "
        + "toAmount=" + toAmount + ", "
        + "exchangeRate=" + exchangeRate + ", "
        + "primaryAmount=" + primaryAmount + ", "
        + "canComment=" + canComment + ", "
        + "info=" + info + ", "
        + "otherCustomer=" + otherCustomer + ", "
        + "message=" + message + ", "
        + "media=" + media + ", "
        + "conversationId=" + conversationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SwitchCurrencyStory is accepted and read through its accessors, so another
    // implementation with the same values compares equal.
    if (o instanceof SwitchCurrencyStory) {
      SwitchCurrencyStory that = (SwitchCurrencyStory) o;
      // Required fields are compared with equals directly because the constructor guarantees they
      // are non-null; optional ones use a ternary so that null matches only null.
      return (this.id.equals(that.id()))
           && (this.activity.equals(that.activity()))
           && (this.state.equals(that.state()))
           && (this.createDate.equals(that.createDate()))
           && (this.fromAmount.equals(that.fromAmount()))
           && (this.toAmount.equals(that.toAmount()))
           && (this.exchangeRate.equals(that.exchangeRate()))
           && ((this.primaryAmount == null) ? (that.primaryAmount() == null) : this.primaryAmount.equals(that.primaryAmount()))
           && (this.canComment == that.canComment())
           && ((this.info == null) ? (that.info() == null) : this.info.equals(that.info()))
           && ((this.otherCustomer == null) ? (that.otherCustomer() == null) : this.otherCustomer.equals(that.otherCustomer()))
           && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
           && ((this.media == null) ? (that.media() == null) : this.media.equals(that.media()))
           && ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each property in equals order, multiplies by 1000003 and XORs in that
    // property's hash; the first step gives 1000003 ^ id.hashCode(). Int overflow wraps silently,
    // null contributes 0, and the boolean uses 1231 or 1237. Keep this property set matching
    // equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= activity.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= createDate.hashCode();
    h$ *= 1000003;
    h$ ^= fromAmount.hashCode();
    h$ *= 1000003;
    h$ ^= toAmount.hashCode();
    h$ *= 1000003;
    h$ ^= exchangeRate.hashCode();
    h$ *= 1000003;
    h$ ^= (primaryAmount == null) ? 0 : primaryAmount.hashCode();
    h$ *= 1000003;
    h$ ^= canComment ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (info == null) ? 0 : info.hashCode();
    h$ *= 1000003;
    h$ ^= (otherCustomer == null) ? 0 : otherCustomer.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (media == null) ? 0 : media.hashCode();
    h$ *= 1000003;
    h$ ^= (conversationId == null) ? 0 : conversationId.hashCode();
    return h$;
  }

  @Override
  public SwitchCurrencyStory.Builder toBuilder() {
    // The new builder starts with this story's current values, and later setter calls change only
    // the builder, never this instance.
    return new Builder(this);
  }

  static final class Builder extends SwitchCurrencyStory.Builder {
    private String id;
    private ActivityType activity;
    private ActivityState state;
    private Date createDate;
    private Money fromAmount;
    private Money toAmount;
    private ExchangeRate exchangeRate;
    private Money primaryAmount;
    /**
     * Wrapper type so that null means never set, letting autoBuild report it; a primitive would
     * quietly default to false.
     */
    private Boolean canComment;
    private StoryInfo info;
    private Profile otherCustomer;
    private String message;
    private List<Media> media;
    private String conversationId;
    /**
     * Every property starts as null, so each required one must be set before autoBuild.
     */
    Builder() {
    }
    /**
     * Copies references, not contents, from the source; canComment is autoboxed, so a builder
     * seeded this way always has the flag set.
     */
    private Builder(SwitchCurrencyStory source) {
      this.id = source.id();
      this.activity = source.activity();
      this.state = source.state();
      this.createDate = source.createDate();
      this.fromAmount = source.fromAmount();
      this.toAmount = source.toAmount();
      this.exchangeRate = source.exchangeRate();
      this.primaryAmount = source.primaryAmount();
      this.canComment = source.canComment();
      this.info = source.info();
      this.otherCustomer = source.otherCustomer();
      this.message = source.message();
      this.media = source.media();
      this.conversationId = source.conversationId();
    }
    @Override
    public SwitchCurrencyStory.Builder id(String id) {
      // Required-property setters reject null immediately, so a null can reach autoBuild only when
      // the setter was never called.
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder activity(ActivityType activity) {
      if (activity == null) {
        throw new NullPointerException("Null activity");
      }
      this.activity = activity;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder state(ActivityState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder createDate(Date createDate) {
      if (createDate == null) {
        throw new NullPointerException("Null createDate");
      }
      this.createDate = createDate;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder fromAmount(Money fromAmount) {
      if (fromAmount == null) {
        throw new NullPointerException("Null fromAmount");
      }
      this.fromAmount = fromAmount;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder toAmount(Money toAmount) {
      if (toAmount == null) {
        throw new NullPointerException("Null toAmount");
      }
      this.toAmount = toAmount;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder exchangeRate(ExchangeRate exchangeRate) {
      if (exchangeRate == null) {
        throw new NullPointerException("Null exchangeRate");
      }
      this.exchangeRate = exchangeRate;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder primaryAmount(Money primaryAmount) {
      // Optional setters accept null, which clears any earlier value, including one copied by
      // toBuilder.
      this.primaryAmount = primaryAmount;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder canComment(boolean canComment) {
      this.canComment = canComment;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder info(StoryInfo info) {
      this.info = info;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder otherCustomer(Profile otherCustomer) {
      this.otherCustomer = otherCustomer;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder message(String message) {
      this.message = message;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder media(List<Media> media) {
      this.media = media;
      return this;
    }
    @Override
    public SwitchCurrencyStory.Builder conversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }
    @Override
    SwitchCurrencyStory autoBuild() {
      // Collects the name of every unset required property, so that one exception reports them
      // all. For example, if only id and canComment were never set, the message is "Missing
      // required properties: id canComment". The optional properties are not checked.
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
      if (fromAmount == null) {
        missing += " fromAmount";
      }
      if (toAmount == null) {
        missing += " toAmount";
      }
      if (exchangeRate == null) {
        missing += " exchangeRate";
      }
      if (canComment == null) {
        missing += " canComment";
      }
      // An empty string means that all eight checks passed.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // canComment is unboxed here without a null, because the check above throws whenever the
      // flag was never set.
      return new AutoValue_SwitchCurrencyStory(
          this.id,
          this.activity,
          this.state,
          this.createDate,
          this.fromAmount,
          this.toAmount,
          this.exchangeRate,
          this.primaryAmount,
          this.canComment,
          this.info,
          this.otherCustomer,
          this.message,
          this.media,
          this.conversationId);
    }
  }

}
