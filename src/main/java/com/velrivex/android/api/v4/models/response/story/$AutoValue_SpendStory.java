/*
 * Builds a spend story value with twenty-one properties and maps it to and from JSON through Gson.
 * The abstract class only forwards every property, in declared order, to its parent constructor,
 * and the nested adapter does all the JSON work. The adapter's constructor fetches one delegate
 * adapter per property from the given Gson, and optional setters fill per-property fallback
 * values. After that, write emits one JSON object and read rebuilds a concrete story from one. The
 * fallback values live on the adapter instance and are copied at the start of each read, so they
 * apply to every later read done through that instance.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;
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
 * Abstract layer between the parent value class and the concrete story type that read
 * instantiates; it adds no state of its own.
 */
abstract class $AutoValue_SpendStory extends $$AutoValue_SpendStory {

  /**
   * Arguments must arrive in exactly this order because they are forwarded positionally to the
   * parent, and read passes them in the same sequence; swapping two of the same type, such as
   * fromAmount and toAmount or two of the String ids, would compile but mix the values.
   */
  $AutoValue_SpendStory(
      String id,
      Story.ActivityType activity,
      Story.ActivityState state,
      SpendStory.ActivityMethod method,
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
    super(
        id,
        activity,
        state,
        method,
        createDate,
        primaryAmount,
        fromAmount,
        toAmount,
        message,
        media,
        otherCustomer,
        fiatAccountDescription,
        fiatAccountId,
        canSendReminder,
        canComment,
        canCancel,
        isAwaitingPickup,
        info,
        exchangeRate,
        fiatAccountType,
        conversationId);
  }

  /**
   * Converts a spend story to and from a JSON object whose keys mostly match the accessor names,
   * except that state travels as "activityState" and method travels as "activityMethod".
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SpendStory> {

    /**
     * One delegate per property, so each value is encoded by whatever adapter the Gson instance
     * has registered for its type, including any custom Money or Date handling.
     */
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Story.ActivityType> activityAdapter;
    private final TypeAdapter<Story.ActivityState> stateAdapter;
    private final TypeAdapter<SpendStory.ActivityMethod> methodAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Money> toAmountAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<List<Media>> mediaAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<String> fiatAccountDescriptionAdapter;
    private final TypeAdapter<String> fiatAccountIdAdapter;
    private final TypeAdapter<Boolean> canSendReminderAdapter;
    private final TypeAdapter<Boolean> canCommentAdapter;
    private final TypeAdapter<Boolean> canCancelAdapter;
    private final TypeAdapter<Boolean> isAwaitingPickupAdapter;
    private final TypeAdapter<StoryInfo> infoAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    private final TypeAdapter<FiatAccountType> fiatAccountTypeAdapter;
    private final TypeAdapter<String> conversationIdAdapter;

    /**
     * Fallbacks used by read when a key is absent or holds JSON null; they start as null for
     * objects and false for the four flags, and they stay in place across reads until a setter
     * replaces them.
     */
    private String defaultId = null;
    private Story.ActivityType defaultActivity = null;
    private Story.ActivityState defaultState = null;
    private SpendStory.ActivityMethod defaultMethod = null;
    private Date defaultCreateDate = null;
    private Money defaultPrimaryAmount = null;
    private Money defaultFromAmount = null;
    private Money defaultToAmount = null;
    private String defaultMessage = null;
    private List<Media> defaultMedia = null;
    private Profile defaultOtherCustomer = null;
    private String defaultFiatAccountDescription = null;
    private String defaultFiatAccountId = null;
    private boolean defaultCanSendReminder = false;
    private boolean defaultCanComment = false;
    private boolean defaultCanCancel = false;
    private boolean defaultIsAwaitingPickup = false;
    private StoryInfo defaultInfo = null;
    private ExchangeRate defaultExchangeRate = null;
    private FiatAccountType defaultFiatAccountType = null;
    private String defaultConversationId = null;

    /**
     * All delegates are looked up once here rather than on each call; the unchecked warning comes
     * only from the cast on the media list adapter.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
      this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
      this.methodAdapter = gson.getAdapter(SpendStory.ActivityMethod.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.toAmountAdapter = gson.getAdapter(Money.class);
      this.messageAdapter = gson.getAdapter(String.class);
      // The parameterized token keeps the element type, so list items are decoded as Media rather
      // than as plain maps; the cast is sound because the token describes exactly a List of Media.
      this.mediaAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.fiatAccountDescriptionAdapter = gson.getAdapter(String.class);
      this.fiatAccountIdAdapter = gson.getAdapter(String.class);
      this.canSendReminderAdapter = gson.getAdapter(Boolean.class);
      this.canCommentAdapter = gson.getAdapter(Boolean.class);
      this.canCancelAdapter = gson.getAdapter(Boolean.class);
      this.isAwaitingPickupAdapter = gson.getAdapter(Boolean.class);
      this.infoAdapter = gson.getAdapter(StoryInfo.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
      this.fiatAccountTypeAdapter = gson.getAdapter(FiatAccountType.class);
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    /**
     * Each setter returns the adapter itself so several defaults can be chained right after
     * construction; a default changed later also changes the outcome of any read that follows on
     * this shared instance.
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

    public GsonTypeAdapter setDefaultMethod(SpendStory.ActivityMethod defaultMethod) {
      this.defaultMethod = defaultMethod;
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

    public GsonTypeAdapter setDefaultMedia(List<Media> defaultMedia) {
      this.defaultMedia = defaultMedia;
      return this;
    }

    public GsonTypeAdapter setDefaultOtherCustomer(Profile defaultOtherCustomer) {
      this.defaultOtherCustomer = defaultOtherCustomer;
      return this;
    }

    public GsonTypeAdapter setDefaultFiatAccountDescription(String defaultFiatAccountDescription) {
      this.defaultFiatAccountDescription = defaultFiatAccountDescription;
      return this;
    }

    public GsonTypeAdapter setDefaultFiatAccountId(String defaultFiatAccountId) {
      this.defaultFiatAccountId = defaultFiatAccountId;
      return this;
    }

    /**
     * The four flag defaults are primitives, so a missing or null flag in the JSON yields this
     * value and never a null.
     */
    public GsonTypeAdapter setDefaultCanSendReminder(boolean defaultCanSendReminder) {
      this.defaultCanSendReminder = defaultCanSendReminder;
      return this;
    }

    public GsonTypeAdapter setDefaultCanComment(boolean defaultCanComment) {
      this.defaultCanComment = defaultCanComment;
      return this;
    }

    public GsonTypeAdapter setDefaultCanCancel(boolean defaultCanCancel) {
      this.defaultCanCancel = defaultCanCancel;
      return this;
    }

    public GsonTypeAdapter setDefaultIsAwaitingPickup(boolean defaultIsAwaitingPickup) {
      this.defaultIsAwaitingPickup = defaultIsAwaitingPickup;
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

    public GsonTypeAdapter setDefaultFiatAccountType(FiatAccountType defaultFiatAccountType) {
      this.defaultFiatAccountType = defaultFiatAccountType;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationId(String defaultConversationId) {
      this.defaultConversationId = defaultConversationId;
      return this;
    }

    /**
     * Writes all twenty-one properties in a fixed order, each under its JSON key; a null story
     * becomes a JSON null instead of an object.
     */
    @Override
    public void write(JsonWriter jsonWriter, SpendStory object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      // Null properties are handed to the delegates too, so whether their keys appear in the
      // output follows the writer's null-serialization setting rather than this code.
      this.idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("activity");
      this.activityAdapter.write(jsonWriter, object.activity());
      jsonWriter.name("activityState");
      this.stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("activityMethod");
      this.methodAdapter.write(jsonWriter, object.method());
      jsonWriter.name("createDate");
      this.createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("primaryAmount");
      this.primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
      jsonWriter.name("fromAmount");
      this.fromAmountAdapter.write(jsonWriter, object.fromAmount());
      jsonWriter.name("toAmount");
      this.toAmountAdapter.write(jsonWriter, object.toAmount());
      jsonWriter.name("message");
      this.messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("media");
      this.mediaAdapter.write(jsonWriter, object.media());
      jsonWriter.name("otherCustomer");
      this.otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
      jsonWriter.name("fiatAccountDescription");
      this.fiatAccountDescriptionAdapter.write(jsonWriter, object.fiatAccountDescription());
      jsonWriter.name("fiatAccountId");
      this.fiatAccountIdAdapter.write(jsonWriter, object.fiatAccountId());
      jsonWriter.name("canSendReminder");
      // The primitive flags are boxed to Boolean here to suit the delegate's type.
      this.canSendReminderAdapter.write(jsonWriter, object.canSendReminder());
      jsonWriter.name("canComment");
      this.canCommentAdapter.write(jsonWriter, object.canComment());
      jsonWriter.name("canCancel");
      this.canCancelAdapter.write(jsonWriter, object.canCancel());
      jsonWriter.name("isAwaitingPickup");
      this.isAwaitingPickupAdapter.write(jsonWriter, object.isAwaitingPickup());
      jsonWriter.name("info");
      this.infoAdapter.write(jsonWriter, object.info());
      jsonWriter.name("exchangeRate");
      this.exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.name("fiatAccountType");
      this.fiatAccountTypeAdapter.write(jsonWriter, object.fiatAccountType());
      jsonWriter.name("conversationId");
      this.conversationIdAdapter.write(jsonWriter, object.conversationId());
      // Closes the object opened above; leaving it out would leave the writer still expecting more
      // names.
      jsonWriter.endObject();
    }

    /**
     * Returns null for a JSON null; otherwise reads one object field by field, starting each
     * property from its default and overwriting it when a matching key carries a non-null value.
     */
    @Override
    public SpendStory read(JsonReader jsonReader) throws IOException {
      // Peeking first lets a JSON null stand for the whole story, and nextNull consumes that token
      // so the reader moves past it before returning.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Throws if the next token is anything other than an object start, such as an array or a
      // bare string.
      jsonReader.beginObject();
      // Defaults are copied into locals once per call, and these locals then collect values as
      // keys are found, in whatever order the JSON lists them.
      String resultId = this.defaultId;
      Story.ActivityType resultActivity = this.defaultActivity;
      Story.ActivityState resultState = this.defaultState;
      SpendStory.ActivityMethod resultMethod = this.defaultMethod;
      Date resultCreateDate = this.defaultCreateDate;
      Money resultPrimaryAmount = this.defaultPrimaryAmount;
      Money resultFromAmount = this.defaultFromAmount;
      Money resultToAmount = this.defaultToAmount;
      String resultMessage = this.defaultMessage;
      List<Media> resultMedia = this.defaultMedia;
      Profile resultOtherCustomer = this.defaultOtherCustomer;
      String resultFiatAccountDescription = this.defaultFiatAccountDescription;
      String resultFiatAccountId = this.defaultFiatAccountId;
      boolean resultCanSendReminder = this.defaultCanSendReminder;
      boolean resultCanComment = this.defaultCanComment;
      boolean resultCanCancel = this.defaultCanCancel;
      boolean resultIsAwaitingPickup = this.defaultIsAwaitingPickup;
      StoryInfo resultInfo = this.defaultInfo;
      ExchangeRate resultExchangeRate = this.defaultExchangeRate;
      FiatAccountType resultFiatAccountType = this.defaultFiatAccountType;
      String resultConversationId = this.defaultConversationId;
      // Key order in the JSON does not matter, and a repeated key overwrites the earlier value;
      // for example {"id":"a","id":"b"} yields id "b".
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key set to null is consumed and ignored, so the property keeps its default; with
        // setDefaultMessage("none"), the input {"message":null} gives message "none". A null flag
        // likewise stays at its boolean default instead of failing to unbox a null Boolean.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched exactly and case-sensitively; "activityState" and "activityMethod" fill
        // state and method.
        switch (_name) {
          case "id": {
            resultId = this.idAdapter.read(jsonReader);
            continue;
          }
          case "activity": {
            resultActivity = this.activityAdapter.read(jsonReader);
            continue;
          }
          case "activityState": {
            resultState = this.stateAdapter.read(jsonReader);
            continue;
          }
          case "activityMethod": {
            resultMethod = this.methodAdapter.read(jsonReader);
            continue;
          }
          case "createDate": {
            resultCreateDate = this.createDateAdapter.read(jsonReader);
            continue;
          }
          case "primaryAmount": {
            resultPrimaryAmount = this.primaryAmountAdapter.read(jsonReader);
            continue;
          }
          case "fromAmount": {
            resultFromAmount = this.fromAmountAdapter.read(jsonReader);
            continue;
          }
          case "toAmount": {
            resultToAmount = this.toAmountAdapter.read(jsonReader);
            continue;
          }
          case "message": {
            resultMessage = this.messageAdapter.read(jsonReader);
            continue;
          }
          case "media": {
            resultMedia = this.mediaAdapter.read(jsonReader);
            continue;
          }
          case "otherCustomer": {
            resultOtherCustomer = this.otherCustomerAdapter.read(jsonReader);
            continue;
          }
          case "fiatAccountDescription": {
            resultFiatAccountDescription = this.fiatAccountDescriptionAdapter.read(jsonReader);
            continue;
          }
          case "fiatAccountId": {
            resultFiatAccountId = this.fiatAccountIdAdapter.read(jsonReader);
            continue;
          }
          case "canSendReminder": {
            resultCanSendReminder = this.canSendReminderAdapter.read(jsonReader);
            continue;
          }
          case "canComment": {
            resultCanComment = this.canCommentAdapter.read(jsonReader);
            continue;
          }
          case "canCancel": {
            resultCanCancel = this.canCancelAdapter.read(jsonReader);
            continue;
          }
          case "isAwaitingPickup": {
            resultIsAwaitingPickup = this.isAwaitingPickupAdapter.read(jsonReader);
            continue;
          }
          case "info": {
            resultInfo = this.infoAdapter.read(jsonReader);
            continue;
          }
          case "exchangeRate": {
            resultExchangeRate = this.exchangeRateAdapter.read(jsonReader);
            continue;
          }
          case "fiatAccountType": {
            resultFiatAccountType = this.fiatAccountTypeAdapter.read(jsonReader);
            continue;
          }
          case "conversationId": {
            resultConversationId = this.conversationIdAdapter.read(jsonReader);
            continue;
          }
          // Any unknown key has its whole value skipped, nested objects and arrays included, so
          // extra fields in the input do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the reader is left just past this object for the caller.
      jsonReader.endObject();
      // Builds the result positionally in the same order as the constructor above; any property
      // never seen in the JSON carries its default, which for object properties is null unless a
      // setter changed it.
      return new AutoValue_SpendStory(
          resultId,
          resultActivity,
          resultState,
          resultMethod,
          resultCreateDate,
          resultPrimaryAmount,
          resultFromAmount,
          resultToAmount,
          resultMessage,
          resultMedia,
          resultOtherCustomer,
          resultFiatAccountDescription,
          resultFiatAccountId,
          resultCanSendReminder,
          resultCanComment,
          resultCanCancel,
          resultIsAwaitingPickup,
          resultInfo,
          resultExchangeRate,
          resultFiatAccountType,
          resultConversationId);
    }
  }
}
