/*
 * Holds one withdrawal story as nineteen final fields and pairs it with a mutable Builder that is
 * the usual way to create or change one. Data enters either through a fresh Builder, whose setters
 * are called in any order before autoBuild checks the required values and constructs an
 * AutoValue_WithdrawalStory, or through toBuilder, which copies every accessor of an existing
 * story so a few values can be replaced before building again. Nine reference properties plus
 * canComment are required, and the other nine may be null. equals, hashCode and toString all cover
 * the same nineteen properties, so two stories that compare equal also hash alike.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Abstract because instances are only made through the AutoValue_WithdrawalStory subclass that
 * autoBuild constructs; the subclass is reached through the package-private constructor below.
 */
abstract class $$AutoValue_WithdrawalStory extends WithdrawalStory {

  private final String id;
  private final Story.ActivityType activity;
  private final Story.ActivityState state;
  private final Date createDate;
  private final Money primaryAmount;
  private final Money receivedAmount;
  private final Money fromAmount;
  private final Money toAmount;
  private final Money feeAmount;
  private final String fiatAccountDescription;
  private final String fiatAccountId;
  private final ExchangeRate exchangeRate;
  /**
   * Kept as a primitive here, so a built story always has a definite true or false; the Builder
   * holds the boxed form instead to tell "never set" apart from false.
   */
  private final boolean canComment;
  private final StoryInfo info;
  private final Profile otherCustomer;
  private final String message;
  private final List<Media> media;
  private final FiatAccountType fiatAccountType;
  private final String conversationId;

  /**
   * Checks the required values one at a time in declaration order and throws NullPointerException
   * naming the first null one, so a call with null id and null state reports only id. feeAmount,
   * fiatAccountId, exchangeRate, info, otherCustomer, message, media, fiatAccountType and
   * conversationId are stored without any check and may be null.
   */
  $$AutoValue_WithdrawalStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
      Date createDate,
      Money primaryAmount,
      Money receivedAmount,
      Money fromAmount,
      Money toAmount,
      Money feeAmount,
      String fiatAccountDescription,
      String fiatAccountId,
      ExchangeRate exchangeRate,
      boolean canComment,
      StoryInfo info,
      Profile otherCustomer,
      String message,
      List<Media> media,
      FiatAccountType fiatAccountType,
      String conversationId) {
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
    if (receivedAmount == null) {
      throw new NullPointerException("Null receivedAmount");
    }
    this.receivedAmount = receivedAmount;
    if (fromAmount == null) {
      throw new NullPointerException("Null fromAmount");
    }
    this.fromAmount = fromAmount;
    if (toAmount == null) {
      throw new NullPointerException("Null toAmount");
    }
    this.toAmount = toAmount;
    // feeAmount is the only Money property allowed to be null; equals and hashCode treat it with
    // the null-aware branch for that reason.
    this.feeAmount = feeAmount;
    if (fiatAccountDescription == null) {
      throw new NullPointerException("Null fiatAccountDescription");
    }
    this.fiatAccountDescription = fiatAccountDescription;
    this.fiatAccountId = fiatAccountId;
    this.exchangeRate = exchangeRate;
    this.canComment = canComment;
    this.info = info;
    this.otherCustomer = otherCustomer;
    this.message = message;
    this.media = media;
    this.fiatAccountType = fiatAccountType;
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
   * The annotation gives state the serialized name activityState, which differs from the accessor
   * name, so the name must be kept in step with whatever JSON the story is read from or written
   * to.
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
  public Money receivedAmount() {
    return receivedAmount;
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
  public Money feeAmount() {
    return feeAmount;
  }

  @Override
  public String fiatAccountDescription() {
    return fiatAccountDescription;
  }

  @Override
  public String fiatAccountId() {
    return fiatAccountId;
  }

  @Override
  public ExchangeRate exchangeRate() {
    return exchangeRate;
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
  public FiatAccountType fiatAccountType() {
    return fiatAccountType;
  }

  /**
   * Unlike state, the serialized name here matches the accessor name.
   */
  @SerializedName(value = "conversationId")
  @Override
  public String conversationId() {
    return conversationId;
  }

  /**
   * Lists every property in declaration order; a null optional property appears as the text null
   * rather than causing an exception.
   */
  @Override
  public String toString() {
    return "WithdrawalStory{"
        + "id=" + id + ", "
        + "activity=" + activity + ", "
        + "state=" + state + ", "
        + "createDate=" + createDate + ", "
        + "primaryAmount=" + primaryAmount + ", "
        + "receivedAmount=" + receivedAmount + ", "
        + "fromAmount=" + fromAmount + ", "
        + "toAmount=" + toAmount + ", "
        + "feeAmount=" + feeAmount + ", "
        + "fiatAccountDescription=" + fiatAccountDescription + ", "
        + "fiatAccountId=" + fiatAccountId + ", "
        + "exchangeRate=" + exchangeRate + ", "
        + "canComment=" + canComment + ", "
        + "info=" + info + ", "
        + "otherCustomer=" + otherCustomer + ", "
        + "message=" + message + ", "
        + "media=" + media + ", "
        + "fiatAccountType=" + fiatAccountType + ", "
        + "conversationId=" + conversationId
        + "}";
  }

  /**
   * Gives true at once for the same instance and false for null or any object that is not a
   * WithdrawalStory, since instanceof rejects both.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side only through its accessors, so a story from any WithdrawalStory
    // implementation compares by value rather than by which class built it.
    if (o instanceof WithdrawalStory) {
      WithdrawalStory that = (WithdrawalStory) o;
      // Required fields are dereferenced directly because the constructor guarantees they are
      // non-null; each optional field counts as equal when both sides are null, and otherwise its
      // own equals decides. The chain stops at the first property that differs.
      return (this.id.equals(that.id()))
           && (this.activity.equals(that.activity()))
           && (this.state.equals(that.state()))
           && (this.createDate.equals(that.createDate()))
           && (this.primaryAmount.equals(that.primaryAmount()))
           && (this.receivedAmount.equals(that.receivedAmount()))
           && (this.fromAmount.equals(that.fromAmount()))
           && (this.toAmount.equals(that.toAmount()))
           && ((this.feeAmount == null) ? (that.feeAmount() == null) : this.feeAmount.equals(that.feeAmount()))
           && (this.fiatAccountDescription.equals(that.fiatAccountDescription()))
           && ((this.fiatAccountId == null) ? (that.fiatAccountId() == null) : this.fiatAccountId.equals(that.fiatAccountId()))
           && ((this.exchangeRate == null) ? (that.exchangeRate() == null) : this.exchangeRate.equals(that.exchangeRate()))
           && (this.canComment == that.canComment())
           && ((this.info == null) ? (that.info() == null) : this.info.equals(that.info()))
           && ((this.otherCustomer == null) ? (that.otherCustomer() == null) : this.otherCustomer.equals(that.otherCustomer()))
           && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
           && ((this.media == null) ? (that.media() == null) : this.media.equals(that.media()))
           && ((this.fiatAccountType == null) ? (that.fiatAccountType() == null) : this.fiatAccountType.equals(that.fiatAccountType()))
           && ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()));
    }
    return false;
  }

  /**
   * Folds the same nineteen properties that equals compares, multiplying by 1000003 before each
   * XOR so the position of a value affects the result; int overflow simply wraps. For example the
   * first two steps turn 1 into 1000003, and if id hashed to 5 the running value becomes 1000003
   * XOR 5, which is 1000006.
   */
  @Override
  public int hashCode() {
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
    h ^= receivedAmount.hashCode();
    h *= 1000003;
    h ^= fromAmount.hashCode();
    h *= 1000003;
    h ^= toAmount.hashCode();
    h *= 1000003;
    // A null optional property contributes 0, matching equals, where two nulls count as equal.
    h ^= (feeAmount == null) ? 0 : feeAmount.hashCode();
    h *= 1000003;
    h ^= fiatAccountDescription.hashCode();
    h *= 1000003;
    h ^= (fiatAccountId == null) ? 0 : fiatAccountId.hashCode();
    h *= 1000003;
    h ^= (exchangeRate == null) ? 0 : exchangeRate.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= canComment ? 1231 : 1237;
    h *= 1000003;
    h ^= (info == null) ? 0 : info.hashCode();
    h *= 1000003;
    h ^= (otherCustomer == null) ? 0 : otherCustomer.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : message.hashCode();
    h *= 1000003;
    h ^= (media == null) ? 0 : media.hashCode();
    h *= 1000003;
    h ^= (fiatAccountType == null) ? 0 : fiatAccountType.hashCode();
    h *= 1000003;
    h ^= (conversationId == null) ? 0 : conversationId.hashCode();
    return h;
  }

  /**
   * Starts a Builder holding every current value, so only the properties that change need to be
   * set again before autoBuild.
   */
  @Override
  public WithdrawalStory.Builder toBuilder() {
    return new $$AutoValue_WithdrawalStory.Builder(this);
  }

  /**
   * Collects values through chained setters; nothing is checked for completeness until autoBuild,
   * so setters may be called in any order and more than once, with the last call winning.
   */
  static final class Builder extends WithdrawalStory.Builder {
    private String id;
    private Story.ActivityType activity;
    private Story.ActivityState state;
    private Date createDate;
    private Money primaryAmount;
    private Money receivedAmount;
    private Money fromAmount;
    private Money toAmount;
    private Money feeAmount;
    private String fiatAccountDescription;
    private String fiatAccountId;
    private ExchangeRate exchangeRate;
    /**
     * Boxed so that null can mean "not yet set"; autoBuild relies on this to report a missing
     * canComment, which a primitive default of false would hide.
     */
    private Boolean canComment;
    private StoryInfo info;
    private Profile otherCustomer;
    private String message;
    private List<Media> media;
    private FiatAccountType fiatAccountType;
    private String conversationId;
    /**
     * Leaves every property null, so at least the nine required references and canComment must be
     * set before autoBuild succeeds.
     */
    Builder() {
    }
    /**
     * Each value read from the source already passed the constructor checks, so a Builder made
     * this way can be built again without setting anything.
     */
    private Builder(WithdrawalStory source) {
      this.id = source.id();
      this.activity = source.activity();
      this.state = source.state();
      this.createDate = source.createDate();
      this.primaryAmount = source.primaryAmount();
      this.receivedAmount = source.receivedAmount();
      this.fromAmount = source.fromAmount();
      this.toAmount = source.toAmount();
      this.feeAmount = source.feeAmount();
      this.fiatAccountDescription = source.fiatAccountDescription();
      this.fiatAccountId = source.fiatAccountId();
      this.exchangeRate = source.exchangeRate();
      // The source's primitive boolean is boxed here, which also marks canComment as set.
      this.canComment = source.canComment();
      this.info = source.info();
      this.otherCustomer = source.otherCustomer();
      this.message = source.message();
      this.media = source.media();
      this.fiatAccountType = source.fiatAccountType();
      this.conversationId = source.conversationId();
    }
    /**
     * Required setters reject null at once, so the error appears at the call that passed it
     * instead of later inside autoBuild.
     */
    @Override
    public WithdrawalStory.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public WithdrawalStory.Builder activity(Story.ActivityType activity) {
      if (activity == null) {
        throw new NullPointerException("Null activity");
      }
      this.activity = activity;
      return this;
    }
    @Override
    public WithdrawalStory.Builder state(Story.ActivityState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public WithdrawalStory.Builder createDate(Date createDate) {
      if (createDate == null) {
        throw new NullPointerException("Null createDate");
      }
      this.createDate = createDate;
      return this;
    }
    @Override
    public WithdrawalStory.Builder primaryAmount(Money primaryAmount) {
      if (primaryAmount == null) {
        throw new NullPointerException("Null primaryAmount");
      }
      this.primaryAmount = primaryAmount;
      return this;
    }
    @Override
    public WithdrawalStory.Builder receivedAmount(Money receivedAmount) {
      if (receivedAmount == null) {
        throw new NullPointerException("Null receivedAmount");
      }
      this.receivedAmount = receivedAmount;
      return this;
    }
    @Override
    public WithdrawalStory.Builder fromAmount(Money fromAmount) {
      if (fromAmount == null) {
        throw new NullPointerException("Null fromAmount");
      }
      this.fromAmount = fromAmount;
      return this;
    }
    @Override
    public WithdrawalStory.Builder toAmount(Money toAmount) {
      if (toAmount == null) {
        throw new NullPointerException("Null toAmount");
      }
      this.toAmount = toAmount;
      return this;
    }
    /**
     * Optional setters accept null, and passing null clears a value copied from a source story.
     */
    @Override
    public WithdrawalStory.Builder feeAmount(Money feeAmount) {
      this.feeAmount = feeAmount;
      return this;
    }
    @Override
    public WithdrawalStory.Builder fiatAccountDescription(String fiatAccountDescription) {
      if (fiatAccountDescription == null) {
        throw new NullPointerException("Null fiatAccountDescription");
      }
      this.fiatAccountDescription = fiatAccountDescription;
      return this;
    }
    @Override
    public WithdrawalStory.Builder fiatAccountId(String fiatAccountId) {
      this.fiatAccountId = fiatAccountId;
      return this;
    }
    @Override
    public WithdrawalStory.Builder exchangeRate(ExchangeRate exchangeRate) {
      this.exchangeRate = exchangeRate;
      return this;
    }
    @Override
    public WithdrawalStory.Builder canComment(boolean canComment) {
      this.canComment = canComment;
      return this;
    }
    @Override
    public WithdrawalStory.Builder info(StoryInfo info) {
      this.info = info;
      return this;
    }
    @Override
    public WithdrawalStory.Builder otherCustomer(Profile otherCustomer) {
      this.otherCustomer = otherCustomer;
      return this;
    }
    @Override
    public WithdrawalStory.Builder message(String message) {
      this.message = message;
      return this;
    }
    @Override
    public WithdrawalStory.Builder media(List<Media> media) {
      this.media = media;
      return this;
    }
    @Override
    public WithdrawalStory.Builder fiatAccountType(FiatAccountType fiatAccountType) {
      this.fiatAccountType = fiatAccountType;
      return this;
    }
    @Override
    public WithdrawalStory.Builder conversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }
    /**
     * Adds the name of every unset required property to one message before throwing, so all gaps
     * are reported together: with id and canComment unset the message ends in " id canComment". If
     * nothing is missing, it hands the collected values to the AutoValue_WithdrawalStory
     * constructor.
     */
    @Override
    WithdrawalStory autoBuild() {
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
      if (this.receivedAmount == null) {
        missing += " receivedAmount";
      }
      if (this.fromAmount == null) {
        missing += " fromAmount";
      }
      if (this.toAmount == null) {
        missing += " toAmount";
      }
      if (this.fiatAccountDescription == null) {
        missing += " fiatAccountDescription";
      }
      // This check has to come before the constructor call, because passing a null Boolean where a
      // boolean is expected would unbox it and throw NullPointerException with no property name.
      if (this.canComment == null) {
        missing += " canComment";
      }
      // Throws only if at least one name was added; it uses IllegalStateException because the
      // Builder is incomplete, not because any single argument was wrong.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Required values are known to be non-null here, so the constructor's own null checks cannot
      // fail on this path, and canComment is unboxed safely.
      return new AutoValue_WithdrawalStory(
          this.id,
          this.activity,
          this.state,
          this.createDate,
          this.primaryAmount,
          this.receivedAmount,
          this.fromAmount,
          this.toAmount,
          this.feeAmount,
          this.fiatAccountDescription,
          this.fiatAccountId,
          this.exchangeRate,
          this.canComment,
          this.info,
          this.otherCustomer,
          this.message,
          this.media,
          this.fiatAccountType,
          this.conversationId);
    }
  }

}
