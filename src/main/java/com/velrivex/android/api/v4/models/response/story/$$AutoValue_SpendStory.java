/*
 * Holds one immutable spend story made of twenty-one values fixed at construction: nine object
 * values that must be non-null, four booleans, and eight references that may be null. The abstract
 * class supplies the constructor, the accessors, toString, equals and hashCode. The nested Builder
 * collects values one setter at a time, and its autoBuild checks that every required value was set
 * before it creates an AutoValue_SpendStory. toBuilder goes the other way: it seeds a new Builder
 * from an existing story, so a caller can change a few values and build a modified copy while the
 * source keeps its own final fields.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Package-private and abstract, so instances come from a subclass, such as the
 * AutoValue_SpendStory that Builder.autoBuild creates.
 */
abstract class $$AutoValue_SpendStory extends SpendStory {

    /**
     * Fields with a null check in the constructor are guaranteed non-null for the object's whole
     * life, which lets equals and hashCode call their methods without null guards.
     */
    private final String id;
    private final Story.ActivityType activity;
    private final Story.ActivityState state;
    private final ActivityMethod method;
    private final Date createDate;
    private final Money primaryAmount;
    private final Money fromAmount;
    private final Money toAmount;
    private final String message;
    private final List<Media> media;
    private final Profile otherCustomer;
    private final String fiatAccountDescription;
    private final String fiatAccountId;
    /**
     * Stored as primitives here, while the Builder keeps them as Boolean so it can tell an unset
     * flag from false.
     */
    private final boolean canSendReminder;
    private final boolean canComment;
    private final boolean canCancel;
    private final boolean isAwaitingPickup;
    private final StoryInfo info;
    private final ExchangeRate exchangeRate;
    private final FiatAccountType fiatAccountType;
    private final String conversationId;

    /**
     * Checks each required object argument in parameter order and throws NullPointerException
     * naming the first null one. For example, a null id gives "Null id" even if state is also
     * null, because the later checks are never reached. The optional references and the four
     * booleans are stored without checks.
     */
    $$AutoValue_SpendStory(
            String id,
            Story.ActivityType activity,
            Story.ActivityState state,
            ActivityMethod method,
            Date createDate,
            Money primaryAmount,
            Money fromAmount,
            Money toAmount,
            String message,
            List<Media> media,
            Profile otherCustomer,
            String fiatAccountDescription,
            String fiatAccountId,
            boolean canSendReminder,
            boolean canComment,
            boolean canCancel,
            boolean isAwaitingPickup,
            StoryInfo info,
            ExchangeRate exchangeRate,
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
        if (method == null) {
            throw new NullPointerException("Null method");
        }
        this.method = method;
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
        // No check for message and media: both are optional and may be stored as null. equals,
        // hashCode and toString treat null as an ordinary value for them.
        this.message = message;
        this.media = media;
        // otherCustomer is required even though it sits between optional fields, so a null here
        // throws just as for id.
        if (otherCustomer == null) {
            throw new NullPointerException("Null otherCustomer");
        }
        this.otherCustomer = otherCustomer;
        // fiatAccountDescription through conversationId, apart from the booleans, are optional and
        // accepted as null.
        this.fiatAccountDescription = fiatAccountDescription;
        this.fiatAccountId = fiatAccountId;
        this.canSendReminder = canSendReminder;
        this.canComment = canComment;
        this.canCancel = canCancel;
        this.isAwaitingPickup = isAwaitingPickup;
        this.info = info;
        this.exchangeRate = exchangeRate;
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
     * Gives this property the serialized name "activityState" instead of the accessor name
     * "state".
     */
    @SerializedName(value = "activityState")
    @Override
    public Story.ActivityState state() {
        return state;
    }

    /**
     * Gives this property the serialized name "activityMethod" instead of "method".
     */
    @SerializedName(value = "activityMethod")
    @Override
    public ActivityMethod method() {
        return method;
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
    public String fiatAccountDescription() {
        return fiatAccountDescription;
    }

    @Override
    public String fiatAccountId() {
        return fiatAccountId;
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
    public boolean canCancel() {
        return canCancel;
    }

    @Override
    public boolean isAwaitingPickup() {
        return isAwaitingPickup;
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
    public FiatAccountType fiatAccountType() {
        return fiatAccountType;
    }

    /**
     * The serialized name matches the accessor name, so the key is "conversationId" either way.
     */
    @SerializedName(value = "conversationId")
    @Override
    public String conversationId() {
        return conversationId;
    }

    /**
     * Lists every field in declaration order as name=value; string concatenation prints a null
     * optional field as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "SpendStory{"
                + "id=" + id + ", "
                + "activity=" + activity + ", "
                + "state=" + state + ", "
                + "method=" + method + ", "
                + "createDate=" + createDate + ", "
                + "primaryAmount=" + primaryAmount + ", "
                + "fromAmount=" + fromAmount + ", "
                + "toAmount=" + toAmount + ", "
                + "message=" + message + ", "
                + "media=" + media + ", "
                + "otherCustomer=" + otherCustomer + ", "
                + "fiatAccountDescription=" + fiatAccountDescription + ", "
                + "fiatAccountId=" + fiatAccountId + ", "
                + "canSendReminder=" + canSendReminder + ", "
                + "canComment=" + canComment + ", "
                + "canCancel=" + canCancel + ", "
                + "isAwaitingPickup=" + isAwaitingPickup + ", "
                + "info=" + info + ", "
                + "exchangeRate=" + exchangeRate + ", "
                + "fiatAccountType=" + fiatAccountType + ", "
                + "conversationId=" + conversationId
                + "}";
    }

    /**
     * Accepts any SpendStory, not just this class, and reads the other side through its accessors.
     * Two stories with equal values are therefore equal whatever their concrete subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SpendStory) {
            SpendStory that = (SpendStory) o;
            // Required fields are compared with equals directly because the constructor rules out
            // null. Optional ones use a null-safe test in which two nulls match, and the booleans
            // compare with ==.
            return (this.id.equals(that.id()))
                    && (this.activity.equals(that.activity()))
                    && (this.state.equals(that.state()))
                    && (this.method.equals(that.method()))
                    && (this.createDate.equals(that.createDate()))
                    && (this.primaryAmount.equals(that.primaryAmount()))
                    && (this.fromAmount.equals(that.fromAmount()))
                    && (this.toAmount.equals(that.toAmount()))
                    && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
                    && ((this.media == null) ? (that.media() == null) : this.media.equals(that.media()))
                    && (this.otherCustomer.equals(that.otherCustomer()))
                    && ((this.fiatAccountDescription == null) ? (that.fiatAccountDescription() == null) : this.fiatAccountDescription.equals(that.fiatAccountDescription()))
                    && ((this.fiatAccountId == null) ? (that.fiatAccountId() == null) : this.fiatAccountId.equals(that.fiatAccountId()))
                    && (this.canSendReminder == that.canSendReminder())
                    && (this.canComment == that.canComment())
                    && (this.canCancel == that.canCancel())
                    && (this.isAwaitingPickup == that.isAwaitingPickup())
                    && ((this.info == null) ? (that.info() == null) : this.info.equals(that.info()))
                    && ((this.exchangeRate == null) ? (that.exchangeRate() == null) : this.exchangeRate.equals(that.exchangeRate()))
                    && ((this.fiatAccountType == null) ? (that.fiatAccountType() == null) : this.fiatAccountType.equals(that.fiatAccountType()))
                    && ((this.conversationId == null) ? (that.conversationId() == null) : this.conversationId.equals(that.conversationId()));
        }
        return false;
    }

    /**
     * Folds in the same fields, in the same order, as equals. Each step multiplies the running
     * value by 1000003 and then XORs in one field's hash, letting int overflow wrap. For example,
     * the first step turns 1 into 1000003 and XORs in id's hash. Keeping this field set in step
     * with equals keeps equal stories hashing alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.activity.hashCode();
        h *= 1000003;
        h ^= this.state.hashCode();
        h *= 1000003;
        h ^= this.method.hashCode();
        h *= 1000003;
        h ^= this.createDate.hashCode();
        h *= 1000003;
        h ^= this.primaryAmount.hashCode();
        h *= 1000003;
        h ^= this.fromAmount.hashCode();
        h *= 1000003;
        h ^= this.toAmount.hashCode();
        h *= 1000003;
        // A null optional field adds 0, matching equals, which treats two nulls as equal.
        h ^= (message == null) ? 0 : this.message.hashCode();
        h *= 1000003;
        h ^= (media == null) ? 0 : this.media.hashCode();
        h *= 1000003;
        h ^= this.otherCustomer.hashCode();
        h *= 1000003;
        h ^= (fiatAccountDescription == null) ? 0 : this.fiatAccountDescription.hashCode();
        h *= 1000003;
        h ^= (fiatAccountId == null) ? 0 : this.fiatAccountId.hashCode();
        h *= 1000003;
        // Booleans map to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        h ^= this.canSendReminder ? 1231 : 1237;
        h *= 1000003;
        h ^= this.canComment ? 1231 : 1237;
        h *= 1000003;
        h ^= this.canCancel ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isAwaitingPickup ? 1231 : 1237;
        h *= 1000003;
        h ^= (info == null) ? 0 : this.info.hashCode();
        h *= 1000003;
        h ^= (exchangeRate == null) ? 0 : this.exchangeRate.hashCode();
        h *= 1000003;
        h ^= (fiatAccountType == null) ? 0 : this.fiatAccountType.hashCode();
        h *= 1000003;
        h ^= (conversationId == null) ? 0 : this.conversationId.hashCode();
        return h;
    }

    /**
     * Returns a builder preloaded with this story's values, so changing one setter and rebuilding
     * yields a modified story.
     */
    @Override
    public SpendStory.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable collector for one story; every setter returns this so calls can chain, and each
     * field stays null until set.
     */
    static final class Builder extends SpendStory.Builder {
        private String id;
        private Story.ActivityType activity;
        private Story.ActivityState state;
        private ActivityMethod method;
        private Date createDate;
        private Money primaryAmount;
        private Money fromAmount;
        private Money toAmount;
        private String message;
        private List<Media> media;
        private Profile otherCustomer;
        private String fiatAccountDescription;
        private String fiatAccountId;
        /**
         * Boxed rather than primitive so that null can mean "never set"; autoBuild reports an
         * unset flag as missing instead of defaulting it to false.
         */
        private Boolean canSendReminder;
        private Boolean canComment;
        private Boolean canCancel;
        private Boolean isAwaitingPickup;
        private StoryInfo info;
        private ExchangeRate exchangeRate;
        private FiatAccountType fiatAccountType;
        private String conversationId;

        /**
         * Starts with every field null, so all thirteen required values (nine objects and four
         * flags) must be set before autoBuild succeeds.
         */
        Builder() {
        }

        /**
         * Copies all twenty-one values from source and boxes the four booleans. As long as source
         * returns non-null required values, a builder made this way already passes every
         * missing-property check in autoBuild.
         */
        private Builder(SpendStory source) {
            this.id = source.id();
            this.activity = source.activity();
            this.state = source.state();
            this.method = source.method();
            this.createDate = source.createDate();
            this.primaryAmount = source.primaryAmount();
            this.fromAmount = source.fromAmount();
            this.toAmount = source.toAmount();
            this.message = source.message();
            this.media = source.media();
            this.otherCustomer = source.otherCustomer();
            this.fiatAccountDescription = source.fiatAccountDescription();
            this.fiatAccountId = source.fiatAccountId();
            this.canSendReminder = source.canSendReminder();
            this.canComment = source.canComment();
            this.canCancel = source.canCancel();
            this.isAwaitingPickup = source.isAwaitingPickup();
            this.info = source.info();
            this.exchangeRate = source.exchangeRate();
            this.fiatAccountType = source.fiatAccountType();
            this.conversationId = source.conversationId();
        }

        @Override
        public SpendStory.Builder id(String id) {
            // Rejects null at the setter, so the exception points at the call that passed it
            // rather than surfacing later as a missing property in autoBuild.
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public SpendStory.Builder activity(Story.ActivityType activity) {
            if (activity == null) {
                throw new NullPointerException("Null activity");
            }
            this.activity = activity;
            return this;
        }

        @Override
        public SpendStory.Builder state(Story.ActivityState state) {
            if (state == null) {
                throw new NullPointerException("Null state");
            }
            this.state = state;
            return this;
        }

        @Override
        public SpendStory.Builder method(ActivityMethod method) {
            if (method == null) {
                throw new NullPointerException("Null method");
            }
            this.method = method;
            return this;
        }

        @Override
        public SpendStory.Builder createDate(Date createDate) {
            if (createDate == null) {
                throw new NullPointerException("Null createDate");
            }
            this.createDate = createDate;
            return this;
        }

        @Override
        public SpendStory.Builder primaryAmount(Money primaryAmount) {
            if (primaryAmount == null) {
                throw new NullPointerException("Null primaryAmount");
            }
            this.primaryAmount = primaryAmount;
            return this;
        }

        @Override
        public SpendStory.Builder fromAmount(Money fromAmount) {
            if (fromAmount == null) {
                throw new NullPointerException("Null fromAmount");
            }
            this.fromAmount = fromAmount;
            return this;
        }

        @Override
        public SpendStory.Builder toAmount(Money toAmount) {
            if (toAmount == null) {
                throw new NullPointerException("Null toAmount");
            }
            this.toAmount = toAmount;
            return this;
        }

        /**
         * Optional value: null is accepted and replaces any earlier value.
         */
        @Override
        public SpendStory.Builder message(String message) {
            this.message = message;
            return this;
        }

        @Override
        public SpendStory.Builder media(List<Media> media) {
            this.media = media;
            return this;
        }

        @Override
        public SpendStory.Builder otherCustomer(Profile otherCustomer) {
            if (otherCustomer == null) {
                throw new NullPointerException("Null otherCustomer");
            }
            this.otherCustomer = otherCustomer;
            return this;
        }

        @Override
        public SpendStory.Builder fiatAccountDescription(String fiatAccountDescription) {
            this.fiatAccountDescription = fiatAccountDescription;
            return this;
        }

        @Override
        public SpendStory.Builder fiatAccountId(String fiatAccountId) {
            this.fiatAccountId = fiatAccountId;
            return this;
        }

        /**
         * The primitive parameter is boxed when stored, which marks the flag as set even when its
         * value is false.
         */
        @Override
        public SpendStory.Builder canSendReminder(boolean canSendReminder) {
            this.canSendReminder = canSendReminder;
            return this;
        }

        @Override
        public SpendStory.Builder canComment(boolean canComment) {
            this.canComment = canComment;
            return this;
        }

        @Override
        public SpendStory.Builder canCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        @Override
        public SpendStory.Builder isAwaitingPickup(boolean isAwaitingPickup) {
            this.isAwaitingPickup = isAwaitingPickup;
            return this;
        }

        @Override
        public SpendStory.Builder info(StoryInfo info) {
            this.info = info;
            return this;
        }

        @Override
        public SpendStory.Builder exchangeRate(ExchangeRate exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        @Override
        public SpendStory.Builder fiatAccountType(FiatAccountType fiatAccountType) {
            this.fiatAccountType = fiatAccountType;
            return this;
        }

        @Override
        public SpendStory.Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        /**
         * Collects the name of every required value still null, each with a leading space, and
         * throws once listing all of them. For example, with only id and canComment unset the
         * message is "Missing required properties: id canComment". Optional values are passed
         * through as they are.
         */
        @Override
        SpendStory autoBuild() {
            // Stays empty unless some required value is missing, so isEmpty below decides between
            // throwing and building.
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
            if (this.method == null) {
                missing += " method";
            }
            if (this.createDate == null) {
                missing += " createDate";
            }
            if (this.primaryAmount == null) {
                missing += " primaryAmount";
            }
            if (this.fromAmount == null) {
                missing += " fromAmount";
            }
            if (this.toAmount == null) {
                missing += " toAmount";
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
            if (this.canCancel == null) {
                missing += " canCancel";
            }
            if (this.isAwaitingPickup == null) {
                missing += " isAwaitingPickup";
            }
            // Reaching construction means every required value is non-null. Unboxing the four
            // Boolean flags therefore cannot throw, and the constructor's null checks all pass.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_SpendStory(
                    this.id,
                    this.activity,
                    this.state,
                    this.method,
                    this.createDate,
                    this.primaryAmount,
                    this.fromAmount,
                    this.toAmount,
                    this.message,
                    this.media,
                    this.otherCustomer,
                    this.fiatAccountDescription,
                    this.fiatAccountId,
                    this.canSendReminder,
                    this.canComment,
                    this.canCancel,
                    this.isAwaitingPickup,
                    this.info,
                    this.exchangeRate,
                    this.fiatAccountType,
                    this.conversationId);
        }
    }

}
