/*
 * Converts SwitchCurrencyStory values to and from JSON objects with Gson streaming, one key per
 * story property. GsonTypeAdapter gets one delegate adapter per property from a Gson instance when
 * it is built. write emits every property under a fixed key. read walks the keys of an incoming
 * object, filling locals that start from per-adapter default values, then builds the result
 * through AutoValue_SwitchCurrencyStory. Defaults are mutable fields on the adapter, so set them
 * through the chained setDefault methods before reading; any key that is absent or explicitly null
 * in the input keeps its default.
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

/**
 * Has no logic beyond forwarding its constructor arguments; the nested adapter does the
 * serialization work.
 */
abstract class $AutoValue_SwitchCurrencyStory extends $$AutoValue_SwitchCurrencyStory {

  $AutoValue_SwitchCurrencyStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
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
    // Arguments are passed by position, so their order must match the superclass constructor
    // exactly; swapping two Money arguments such as fromAmount and toAmount would still compile
    // and silently mix the values.
    super(id, activity, state, createDate, fromAmount, toAmount, exchangeRate, primaryAmount, canComment, info, otherCustomer, message, media, conversationId);
  }

  /**
   * One instance can serve many reads. Each read copies the current default fields into locals
   * when it starts, so a default changed later affects only later reads.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SwitchCurrencyStory> {
    /**
     * Every default starts as null, or false for the primitive flag. A property gets this value
     * when its key is missing or null in the JSON.
     */
    private String defaultId = null;
    private Story.ActivityType defaultActivity = null;
    private Story.ActivityState defaultState = null;
    private Date defaultCreateDate = null;
    private Money defaultFromAmount = null;
    private Money defaultToAmount = null;
    private ExchangeRate defaultExchangeRate = null;
    private Money defaultPrimaryAmount = null;
    private boolean defaultCanComment = false;
    private StoryInfo defaultInfo = null;
    private Profile defaultOtherCustomer = null;
    private String defaultMessage = null;
    private List<Media> defaultMedia = null;
    private String defaultConversationId = null;

    /**
     * Delegates are resolved once in the constructor. The three Money properties each hold their
     * own reference, but all of them are filled from gson.getAdapter(Money.class).
     */
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Story.ActivityType> activityAdapter;
    private final TypeAdapter<Story.ActivityState> stateAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Money> toAmountAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private final TypeAdapter<Boolean> canCommentAdapter;
    private final TypeAdapter<StoryInfo> infoAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<List<Media>> mediaAdapter;
    private final TypeAdapter<String> conversationIdAdapter;

    /**
     * The unchecked warning is suppressed only for the List of Media cast below.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
      this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.toAmountAdapter = gson.getAdapter(Money.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
      // The boxed Boolean adapter serves the primitive flag, so write autoboxes canComment and
      // read unboxes the returned value.
      this.canCommentAdapter = gson.getAdapter(Boolean.class);
      this.infoAdapter = gson.getAdapter(StoryInfo.class);
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.messageAdapter = gson.getAdapter(String.class);
      // getParameterized builds the runtime type List<Media>, so Gson returns a list adapter whose
      // elements go through the Media adapter. The cast is needed because the token's type
      // argument is a wildcard.
      this.mediaAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    /**
     * Writes all fourteen properties in a fixed order and hands null property values to the
     * delegate adapters as they are.
     */
    @Override
    public void write(JsonWriter jsonWriter, SwitchCurrencyStory object) throws IOException {
      // A null story becomes a JSON null literal rather than an empty object, and read turns that
      // literal back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("activity");
      activityAdapter.write(jsonWriter, object.activity());
      // The state property uses the key activityState, not state. read matches the same key, so
      // both places must change together.
      jsonWriter.name("activityState");
      stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("createDate");
      createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("fromAmount");
      fromAmountAdapter.write(jsonWriter, object.fromAmount());
      jsonWriter.name("toAmount");
      toAmountAdapter.write(jsonWriter, object.toAmount());
      jsonWriter.name("exchangeRate");
      exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.name("primaryAmount");
      primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
      jsonWriter.name("canComment");
      canCommentAdapter.write(jsonWriter, object.canComment());
      jsonWriter.name("info");
      infoAdapter.write(jsonWriter, object.info());
      jsonWriter.name("otherCustomer");
      otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("media");
      mediaAdapter.write(jsonWriter, object.media());
      jsonWriter.name("conversationId");
      conversationIdAdapter.write(jsonWriter, object.conversationId());
      jsonWriter.endObject();
    }

    /**
     * Consumes exactly one JSON value: a null literal, which returns null, or one object, which
     * returns a new story.
     */
    @Override
    public SwitchCurrencyStory read(JsonReader jsonReader) throws IOException {
      // Checked before beginObject, because beginObject would throw on a null token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts from the adapter's default, so a missing key needs no special case. For
      // example, an empty object {} yields a story with every property at its default.
      String id = defaultId;
      Story.ActivityType activity = defaultActivity;
      Story.ActivityState state = defaultState;
      Date createDate = defaultCreateDate;
      Money fromAmount = defaultFromAmount;
      Money toAmount = defaultToAmount;
      ExchangeRate exchangeRate = defaultExchangeRate;
      Money primaryAmount = defaultPrimaryAmount;
      boolean canComment = defaultCanComment;
      StoryInfo info = defaultInfo;
      Profile otherCustomer = defaultOtherCustomer;
      String message = defaultMessage;
      List<Media> media = defaultMedia;
      String conversationId = defaultConversationId;
      // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
      // one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed and skipped rather than read, so the property keeps its
        // default. This also stops a null canComment from being unboxed into the primitive, which
        // would throw a NullPointerException. For example, {"id":"x","canComment":null} gives id
        // "x" and canComment false.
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
          case "activityState": {
            state = stateAdapter.read(jsonReader);
            break;
          }
          case "createDate": {
            createDate = createDateAdapter.read(jsonReader);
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
          case "exchangeRate": {
            exchangeRate = exchangeRateAdapter.read(jsonReader);
            break;
          }
          case "primaryAmount": {
            primaryAmount = primaryAmountAdapter.read(jsonReader);
            break;
          }
          case "canComment": {
            canComment = canCommentAdapter.read(jsonReader);
            break;
          }
          case "info": {
            info = infoAdapter.read(jsonReader);
            break;
          }
          case "otherCustomer": {
            otherCustomer = otherCustomerAdapter.read(jsonReader);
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
          case "conversationId": {
            conversationId = conversationIdAdapter.read(jsonReader);
            break;
          }
          // For an unknown key, its whole value is skipped, including nested objects and arrays,
          // so extra keys do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace, which leaves the reader positioned after this object for
      // whatever parser encloses it.
      jsonReader.endObject();
      // No property is checked here, so any value still at a null default is passed to the
      // constructor as null.
      return new AutoValue_SwitchCurrencyStory(id, activity, state, createDate, fromAmount, toAmount, exchangeRate, primaryAmount, canComment, info, otherCustomer, message, media, conversationId);
    }

    /**
     * Each setter stores one default and returns this, so calls can be chained, as in new
     * GsonTypeAdapter(gson).setDefaultId("none").setDefaultCanComment(true).
     */
    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultActivity(Story.ActivityType defaultActivity) {
      this.defaultActivity = defaultActivity;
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

    public GsonTypeAdapter setDefaultFromAmount(Money defaultFromAmount) {
      this.defaultFromAmount = defaultFromAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultToAmount(Money defaultToAmount) {
      this.defaultToAmount = defaultToAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultExchangeRate(ExchangeRate defaultExchangeRate) {
      this.defaultExchangeRate = defaultExchangeRate;
      return this;
    }

    public GsonTypeAdapter setDefaultPrimaryAmount(Money defaultPrimaryAmount) {
      this.defaultPrimaryAmount = defaultPrimaryAmount;
      return this;
    }

    /**
     * After setDefaultCanComment(true), a story whose JSON lacks canComment, or holds null for it,
     * reads as true.
     */
    public GsonTypeAdapter setDefaultCanComment(boolean defaultCanComment) {
      this.defaultCanComment = defaultCanComment;
      return this;
    }

    public GsonTypeAdapter setDefaultInfo(StoryInfo defaultInfo) {
      this.defaultInfo = defaultInfo;
      return this;
    }

    public GsonTypeAdapter setDefaultOtherCustomer(Profile defaultOtherCustomer) {
      this.defaultOtherCustomer = defaultOtherCustomer;
      return this;
    }

    public GsonTypeAdapter setDefaultMessage(String defaultMessage) {
      this.defaultMessage = defaultMessage;
      return this;
    }

    /**
     * The adapter keeps this list reference and passes that same reference to the story
     * constructor on every read that has no non-null media value.
     */
    public GsonTypeAdapter setDefaultMedia(List<Media> defaultMedia) {
      this.defaultMedia = defaultMedia;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationId(String defaultConversationId) {
      this.defaultConversationId = defaultConversationId;
      return this;
    }
  }

}
