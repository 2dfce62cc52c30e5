/*
 * Converts ReceiveStory values to and from JSON objects with Gson, delegating amounts, dates,
 * enums, the media list, the other customer's Profile, story info and exchange rate to adapters
 * looked up from the same Gson instance. The abstract class forwards its sixteen constructor
 * arguments to its superclass, and the nested GsonTypeAdapter does the conversion. Writing emits
 * all sixteen properties under fixed keys. Reading starts from per-adapter defaults, overwrites
 * those whose keys arrive with non-null values, skips unknown keys and builds an
 * AutoValue_ReceiveStory. canComment is the only primitive property, so its default is false
 * rather than null.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.List;

abstract class $AutoValue_ReceiveStory extends $$AutoValue_ReceiveStory {

    /**
     * Passes the sixteen values to the superclass unchanged and in the same order; several are
     * Strings or Money, so a swapped pair would still compile.
     */
    $AutoValue_ReceiveStory(String id, Story.ActivityType activity, String activityMethod,
                            Story.ActivityState activityState, Date createDate, Money primaryAmount,
                            Money fromAmount, Money toAmount, String message, List<Media> media,
                            Profile otherCustomer, boolean canComment, StoryInfo info,
                            ExchangeRate exchangeRate, Money sentAmount, String conversationId) {
        super(id, activity, activityMethod, activityState, createDate, primaryAmount, fromAmount,
                toAmount, message, media, otherCustomer, canComment, info, exchangeRate, sentAmount,
                conversationId);
    }

    /**
     * Holds one sub-adapter and one default per story property, used by read when a key is missing
     * or null.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<ReceiveStory> {
        private String defaultId = null;
        private Story.ActivityType defaultActivity = null;
        private String defaultActivityMethod = null;
        /**
         * Default for the activityState property; the field, setter and adapter are named after
         * state, matching the state() accessor write uses, while the JSON key is activityState.
         */
        private Story.ActivityState defaultState = null;
        private Date defaultCreateDate = null;
        private Money defaultPrimaryAmount = null;
        private Money defaultFromAmount = null;
        private Money defaultToAmount = null;
        private String defaultMessage = null;
        private List<Media> defaultMedia = null;
        private Profile defaultOtherCustomer = null;
        /**
         * Primitive, so a story read without a usable canComment key gets false unless
         * setDefaultCanComment changes it.
         */
        private boolean defaultCanComment = false;
        private StoryInfo defaultInfo = null;
        private ExchangeRate defaultExchangeRate = null;
        private Money defaultSentAmount = null;
        private String defaultConversationId = null;

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Story.ActivityType> activityAdapter;
        private final TypeAdapter<String> activityMethodAdapter;
        private final TypeAdapter<Story.ActivityState> stateAdapter;
        private final TypeAdapter<Date> createDateAdapter;
        private final TypeAdapter<Money> primaryAmountAdapter;
        private final TypeAdapter<Money> fromAmountAdapter;
        private final TypeAdapter<Money> toAmountAdapter;
        private final TypeAdapter<String> messageAdapter;
        private final TypeAdapter<List<Media>> mediaAdapter;
        private final TypeAdapter<Profile> otherCustomerAdapter;
        /**
         * Boxed Boolean adapter for a primitive property: write boxes canComment() and read
         * unboxes the result into the boolean local.
         */
        private final TypeAdapter<Boolean> canCommentAdapter;
        private final TypeAdapter<StoryInfo> infoAdapter;
        private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
        private final TypeAdapter<Money> sentAmountAdapter;
        private final TypeAdapter<String> conversationIdAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            // Enum and Date handling comes from Gson, so how activity, activityState and
            // createDate look in JSON depends on how that Gson instance is configured.
            this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
            this.activityMethodAdapter = gson.getAdapter(String.class);
            this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
            this.createDateAdapter = gson.getAdapter(Date.class);
            this.primaryAmountAdapter = gson.getAdapter(Money.class);
            this.fromAmountAdapter = gson.getAdapter(Money.class);
            this.toAmountAdapter = gson.getAdapter(Money.class);
            this.messageAdapter = gson.getAdapter(String.class);
            // The cast from TypeToken<?> is unchecked, hence the suppression; the parameterized
            // token carries the Media element type so each list entry is read and written with
            // Gson's adapter for Media.
            @SuppressWarnings("unchecked")
            TypeToken<List<Media>> typeToken = (TypeToken<List<Media>>) TypeToken
                    .getParameterized(List.class, Media.class);
            this.mediaAdapter = gson.getAdapter(typeToken);
            // The nested otherCustomer object is handled by whatever adapter this Gson instance
            // returns for Profile.
            this.otherCustomerAdapter = gson.getAdapter(Profile.class);
            this.canCommentAdapter = gson.getAdapter(Boolean.class);
            this.infoAdapter = gson.getAdapter(StoryInfo.class);
            this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
            this.sentAmountAdapter = gson.getAdapter(Money.class);
            this.conversationIdAdapter = gson.getAdapter(String.class);
        }

        @SuppressWarnings("rawtypes")
        @Override public void write(JsonWriter jsonWriter, ReceiveStory object) throws IOException {
            // A null story is written as JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Keys match the property names except that state() is written under activityState;
            // read uses the same keys, so both sides must change together.
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("activity");
            activityAdapter.write(jsonWriter, object.activity());
            jsonWriter.name("activityMethod");
            activityMethodAdapter.write(jsonWriter, object.activityMethod());
            jsonWriter.name("activityState");
            stateAdapter.write(jsonWriter, object.state());
            jsonWriter.name("createDate");
            createDateAdapter.write(jsonWriter, object.createDate());
            jsonWriter.name("primaryAmount");
            primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
            jsonWriter.name("fromAmount");
            fromAmountAdapter.write(jsonWriter, object.fromAmount());
            jsonWriter.name("toAmount");
            toAmountAdapter.write(jsonWriter, object.toAmount());
            jsonWriter.name("message");
            messageAdapter.write(jsonWriter, object.message());
            jsonWriter.name("media");
            mediaAdapter.write(jsonWriter, object.media());
            jsonWriter.name("otherCustomer");
            otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
            jsonWriter.name("canComment");
            // canComment() is boxed for the Boolean sub-adapter; being primitive, it is always
            // written as true or false, never null.
            canCommentAdapter.write(jsonWriter, object.canComment());
            jsonWriter.name("info");
            infoAdapter.write(jsonWriter, object.info());
            jsonWriter.name("exchangeRate");
            exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
            jsonWriter.name("sentAmount");
            sentAmountAdapter.write(jsonWriter, object.sentAmount());
            jsonWriter.name("conversationId");
            conversationIdAdapter.write(jsonWriter, object.conversationId());
            jsonWriter.endObject();
        }

        @Override public ReceiveStory read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and returned as null without opening an object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Every local starts from its default, so an empty object {} with no defaults set
            // yields null in every reference property and canComment false.
            String id = this.defaultId;
            Story.ActivityType activity = this.defaultActivity;
            String activityMethod = this.defaultActivityMethod;
            Story.ActivityState activityState = this.defaultState;
            Date createDate = this.defaultCreateDate;
            Money primaryAmount = this.defaultPrimaryAmount;
            Money fromAmount = this.defaultFromAmount;
            Money toAmount = this.defaultToAmount;
            String message = this.defaultMessage;
            List<Media> media = this.defaultMedia;
            Profile otherCustomer = this.defaultOtherCustomer;
            boolean canComment = this.defaultCanComment;
            StoryInfo info = this.defaultInfo;
            ExchangeRate exchangeRate = this.defaultExchangeRate;
            Money sentAmount = this.defaultSentAmount;
            String conversationId = this.defaultConversationId;
            // Members are handled in input order; a repeated key is read again and the later value
            // replaces the earlier one.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null is consumed and ignored, keeping the default; for canComment
                // this also keeps a null Boolean from being unboxed into the primitive local.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        break;
                    }
                    case "activity": {
                        activity = activityAdapter.read(jsonReader);
                        break;
                    }
                    case "activityMethod": {
                        activityMethod = activityMethodAdapter.read(jsonReader);
                        break;
                    }
                    // Stores into activityState, the local passed to the constructor, through
                    // stateAdapter.
                    case "activityState": {
                        activityState = stateAdapter.read(jsonReader);
                        break;
                    }
                    case "createDate": {
                        createDate = createDateAdapter.read(jsonReader);
                        break;
                    }
                    case "primaryAmount": {
                        primaryAmount = primaryAmountAdapter.read(jsonReader);
                        break;
                    }
                    case "fromAmount": {
                        fromAmount = fromAmountAdapter.read(jsonReader);
                        break;
                    }
                    case "toAmount": {
                        toAmount = toAmountAdapter.read(jsonReader);
                        break;
                    }
                    case "message": {
                        message = messageAdapter.read(jsonReader);
                        break;
                    }
                    case "media": {
                        media = mediaAdapter.read(jsonReader);
                        break;
                    }
                    case "otherCustomer": {
                        otherCustomer = otherCustomerAdapter.read(jsonReader);
                        break;
                    }
                    case "canComment": {
                        // The Boolean read here is unboxed into the primitive local; nulls never
                        // reach this line because of the check above.
                        canComment = canCommentAdapter.read(jsonReader);
                        break;
                    }
                    case "info": {
                        info = infoAdapter.read(jsonReader);
                        break;
                    }
                    case "exchangeRate": {
                        exchangeRate = exchangeRateAdapter.read(jsonReader);
                        break;
                    }
                    case "sentAmount": {
                        sentAmount = sentAmountAdapter.read(jsonReader);
                        break;
                    }
                    case "conversationId": {
                        conversationId = conversationIdAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped along with their whole nested value, so later
                    // members are still read in place.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Closing the object leaves the reader after this story, ready for the next value in
            // an enclosing array or object.
            jsonReader.endObject();
            // Builds the story from the locals in constructor order; adding a property means
            // changing the constructor, write, read's switch, the defaults and this call together.
            return new AutoValue_ReceiveStory(id, activity, activityMethod, activityState,
                    createDate, primaryAmount, fromAmount, toAmount, message, media,
                    otherCustomer, canComment, info, exchangeRate, sentAmount, conversationId);
        }

        /**
         * Each setter replaces one default and returns this for chaining; defaults are copied into
         * read's locals at the start of each call, so a change applies only to later reads.
         */
        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultActivity(Story.ActivityType defaultActivity) {
            this.defaultActivity = defaultActivity;
            return this;
        }

        public GsonTypeAdapter setDefaultActivityMethod(String defaultActivityMethod) {
            this.defaultActivityMethod = defaultActivityMethod;
            return this;
        }

        public GsonTypeAdapter setDefaultState(Story.ActivityState defaultState) {
            this.defaultState = defaultState;
            return this;
        }

        public GsonTypeAdapter setDefaultCreateDate(Date defaultCreateDate) {
            this.defaultCreateDate = defaultCreateDate;
            return this;
        }

        public GsonTypeAdapter setDefaultPrimaryAmount(Money defaultPrimaryAmount) {
            this.defaultPrimaryAmount = defaultPrimaryAmount;
            return this;
        }

        public GsonTypeAdapter setDefaultFromAmount(Money defaultFromAmount) {
            this.defaultFromAmount = defaultFromAmount;
            return this;
        }

        public GsonTypeAdapter setDefaultToAmount(Money defaultToAmount) {
            this.defaultToAmount = defaultToAmount;
            return this;
        }

        public GsonTypeAdapter setDefaultMessage(String defaultMessage) {
            this.defaultMessage = defaultMessage;
            return this;
        }

        /**
         * The stored list is passed by reference to the constructor for every story read without a
         * non-null media value.
         */
        public GsonTypeAdapter setDefaultMedia(List<Media> defaultMedia) {
            this.defaultMedia = defaultMedia;
            return this;
        }

        /**
         * The stored Profile is passed as is to every story read without a non-null otherCustomer
         * value.
         */
        public GsonTypeAdapter setDefaultOtherCustomer(Profile defaultOtherCustomer) {
            this.defaultOtherCustomer = defaultOtherCustomer;
            return this;
        }

        /**
         * Sets the value canComment takes when its key is missing or null; after
         * setDefaultCanComment(true), reading {} gives canComment true.
         */
        public GsonTypeAdapter setDefaultCanComment(boolean defaultCanComment) {
            this.defaultCanComment = defaultCanComment;
            return this;
        }

        public GsonTypeAdapter setDefaultInfo(StoryInfo defaultInfo) {
            this.defaultInfo = defaultInfo;
            return this;
        }

        public GsonTypeAdapter setDefaultExchangeRate(ExchangeRate defaultExchangeRate) {
            this.defaultExchangeRate = defaultExchangeRate;
            return this;
        }

        public GsonTypeAdapter setDefaultSentAmount(Money defaultSentAmount) {
            this.defaultSentAmount = defaultSentAmount;
            return this;
        }

        /**
         * Used for conversationId when the key is missing or null; like the other defaults it
         * starts as null.
         */
        public GsonTypeAdapter setDefaultConversationId(String defaultConversationId) {
            this.defaultConversationId = defaultConversationId;
            return this;
        }
    }
}
