/*
 * Maps WithdrawalStory values to and from JSON objects through Gson's streaming reader and writer,
 * using nineteen fixed keys. GsonTypeAdapter resolves a delegate adapter for each property from a
 * Gson instance when it is built, and then uses those delegates in both directions. Reading fills
 * locals seeded from mutable per-adapter defaults, overwrites them as matching keys appear, and
 * passes them all to the AutoValue_WithdrawalStory constructor. The setDefault methods change what
 * later reads produce for absent or null keys, so they are meant to be called before the adapter
 * is used.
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
 * Only forwards its constructor arguments upward; the JSON handling lives in the nested adapter.
 */
abstract class $AutoValue_WithdrawalStory extends $$AutoValue_WithdrawalStory {

  $AutoValue_WithdrawalStory(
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
    // The superclass takes these by position. Five Money and several String arguments sit next to
    // each other, so a reorder here would compile yet assign values to the wrong properties.
    super(id, activity, state, createDate, primaryAmount, receivedAmount, fromAmount, toAmount, feeAmount, fiatAccountDescription, fiatAccountId, exchangeRate, canComment, info, otherCustomer, message, media, fiatAccountType, conversationId);
  }

  /**
   * Serializes and deserializes a single withdrawal story object. The default fields below are
   * state shared by every read on this instance.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<WithdrawalStory> {
    /**
     * Each default is what read uses when a key is missing or carries JSON null. All start as
     * null, except the primitive canComment, which starts as false.
     */
    private String defaultId = null;
    private Story.ActivityType defaultActivity = null;
    private Story.ActivityState defaultState = null;
    private Date defaultCreateDate = null;
    private Money defaultPrimaryAmount = null;
    private Money defaultReceivedAmount = null;
    private Money defaultFromAmount = null;
    private Money defaultToAmount = null;
    private Money defaultFeeAmount = null;
    private String defaultFiatAccountDescription = null;
    private String defaultFiatAccountId = null;
    private ExchangeRate defaultExchangeRate = null;
    private boolean defaultCanComment = false;
    private StoryInfo defaultInfo = null;
    private Profile defaultOtherCustomer = null;
    private String defaultMessage = null;
    private List<Media> defaultMedia = null;
    private FiatAccountType defaultFiatAccountType = null;
    private String defaultConversationId = null;

    /**
     * Filled once in the constructor and reused for every read and write. The five Money fields
     * and the four String fields each take the adapter that Gson returns for that class.
     */
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Story.ActivityType> activityAdapter;
    private final TypeAdapter<Story.ActivityState> stateAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private final TypeAdapter<Money> receivedAmountAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Money> toAmountAdapter;
    private final TypeAdapter<Money> feeAmountAdapter;
    private final TypeAdapter<String> fiatAccountDescriptionAdapter;
    private final TypeAdapter<String> fiatAccountIdAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    private final TypeAdapter<Boolean> canCommentAdapter;
    private final TypeAdapter<StoryInfo> infoAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<List<Media>> mediaAdapter;
    private final TypeAdapter<FiatAccountType> fiatAccountTypeAdapter;
    private final TypeAdapter<String> conversationIdAdapter;

    /**
     * The suppression covers the cast on the media adapter, the only generic lookup here.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
      this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
      this.receivedAmountAdapter = gson.getAdapter(Money.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.toAmountAdapter = gson.getAdapter(Money.class);
      this.feeAmountAdapter = gson.getAdapter(Money.class);
      this.fiatAccountDescriptionAdapter = gson.getAdapter(String.class);
      this.fiatAccountIdAdapter = gson.getAdapter(String.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
      this.canCommentAdapter = gson.getAdapter(Boolean.class);
      this.infoAdapter = gson.getAdapter(StoryInfo.class);
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.messageAdapter = gson.getAdapter(String.class);
      // A parameterized token for List of Media makes Gson build a list adapter that reads and
      // writes each element with the Media adapter. The wildcard-typed result must be cast to the
      // exact list type.
      this.mediaAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
      // fiatAccountType is read and written with whatever adapter Gson supplies for
      // FiatAccountType.
      this.fiatAccountTypeAdapter = gson.getAdapter(FiatAccountType.class);
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    /**
     * Emits the properties in declaration order under fixed key names. Every key is written even
     * when its value is null; the delegate decides how a null is represented.
     */
    @Override
    public void write(JsonWriter jsonWriter, WithdrawalStory object) throws IOException {
      // A null story is written as a bare JSON null so that read can return null for it.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("activity");
      activityAdapter.write(jsonWriter, object.activity());
      // The key activityState carries the state property. read uses the same string, so a rename
      // must update both places.
      jsonWriter.name("activityState");
      stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("createDate");
      createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("primaryAmount");
      primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
      jsonWriter.name("receivedAmount");
      receivedAmountAdapter.write(jsonWriter, object.receivedAmount());
      jsonWriter.name("fromAmount");
      fromAmountAdapter.write(jsonWriter, object.fromAmount());
      jsonWriter.name("toAmount");
      toAmountAdapter.write(jsonWriter, object.toAmount());
      jsonWriter.name("feeAmount");
      feeAmountAdapter.write(jsonWriter, object.feeAmount());
      jsonWriter.name("fiatAccountDescription");
      fiatAccountDescriptionAdapter.write(jsonWriter, object.fiatAccountDescription());
      jsonWriter.name("fiatAccountId");
      fiatAccountIdAdapter.write(jsonWriter, object.fiatAccountId());
      jsonWriter.name("exchangeRate");
      exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.name("canComment");
      // canComment is boxed to Boolean here because the delegate is a Boolean adapter.
      canCommentAdapter.write(jsonWriter, object.canComment());
      jsonWriter.name("info");
      infoAdapter.write(jsonWriter, object.info());
      jsonWriter.name("otherCustomer");
      otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("media");
      mediaAdapter.write(jsonWriter, object.media());
      jsonWriter.name("fiatAccountType");
      fiatAccountTypeAdapter.write(jsonWriter, object.fiatAccountType());
      jsonWriter.name("conversationId");
      conversationIdAdapter.write(jsonWriter, object.conversationId());
      jsonWriter.endObject();
    }

    /**
     * Reads either a JSON null, giving null, or one object, giving a new WithdrawalStory. Anything
     * else makes beginObject throw.
     */
    @Override
    public WithdrawalStory read(JsonReader jsonReader) throws IOException {
      // Peeked before beginObject because beginObject fails on a null token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // All nineteen locals are seeded from the defaults at this point. For example, with
      // setDefaultFeeAmount(zeroMoney) applied, a payload with no feeAmount key produces a story
      // whose feeAmount is zeroMoney.
      String id = defaultId;
      Story.ActivityType activity = defaultActivity;
      Story.ActivityState state = defaultState;
      Date createDate = defaultCreateDate;
      Money primaryAmount = defaultPrimaryAmount;
      Money receivedAmount = defaultReceivedAmount;
      Money fromAmount = defaultFromAmount;
      Money toAmount = defaultToAmount;
      Money feeAmount = defaultFeeAmount;
      String fiatAccountDescription = defaultFiatAccountDescription;
      String fiatAccountId = defaultFiatAccountId;
      ExchangeRate exchangeRate = defaultExchangeRate;
      // canComment is a primitive local, so it can never hold null, and the null check in the loop
      // keeps a null from reaching it.
      boolean canComment = defaultCanComment;
      StoryInfo info = defaultInfo;
      Profile otherCustomer = defaultOtherCustomer;
      String message = defaultMessage;
      List<Media> media = defaultMedia;
      FiatAccountType fiatAccountType = defaultFiatAccountType;
      String conversationId = defaultConversationId;
      // Processes keys in input order. When a key appears twice, the last occurrence decides the
      // property's value.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and leaves the local at its default instead of setting it to
        // null. For example, {"fiatAccountId":null} keeps the default fiatAccountId, and
        // {"canComment":null} keeps canComment from being unboxed from a null Boolean.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Key matching is exact and case-sensitive, so "FeeAmount" falls through to the default
        // branch and is ignored.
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
          case "primaryAmount": {
            primaryAmount = primaryAmountAdapter.read(jsonReader);
            break;
          }
          case "receivedAmount": {
            receivedAmount = receivedAmountAdapter.read(jsonReader);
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
          case "feeAmount": {
            feeAmount = feeAmountAdapter.read(jsonReader);
            break;
          }
          case "fiatAccountDescription": {
            fiatAccountDescription = fiatAccountDescriptionAdapter.read(jsonReader);
            break;
          }
          case "fiatAccountId": {
            fiatAccountId = fiatAccountIdAdapter.read(jsonReader);
            break;
          }
          case "exchangeRate": {
            exchangeRate = exchangeRateAdapter.read(jsonReader);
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
          case "fiatAccountType": {
            fiatAccountType = fiatAccountTypeAdapter.read(jsonReader);
            break;
          }
          case "conversationId": {
            conversationId = conversationIdAdapter.read(jsonReader);
            break;
          }
          // skipValue discards the value of an unrecognized key in full, including any nested
          // structure, so parsing continues with the next key.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Closes the object so the reader stands just past it, ready for the caller's next token.
      jsonReader.endObject();
      // Properties are passed by position in the superclass constructor's order. No property is
      // checked here, so any value left at a null default reaches the constructor as null.
      return new AutoValue_WithdrawalStory(id, activity, state, createDate, primaryAmount, receivedAmount, fromAmount, toAmount, feeAmount, fiatAccountDescription, fiatAccountId, exchangeRate, canComment, info, otherCustomer, message, media, fiatAccountType, conversationId);
    }

    /**
     * Setters return this so several defaults can be set in one chained expression before the
     * adapter is registered or used.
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

    public GsonTypeAdapter setDefaultPrimaryAmount(Money defaultPrimaryAmount) {
      this.defaultPrimaryAmount = defaultPrimaryAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultReceivedAmount(Money defaultReceivedAmount) {
      this.defaultReceivedAmount = defaultReceivedAmount;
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

    /**
     * A non-null fee default lets stories whose JSON omits feeAmount still get an amount from this
     * adapter.
     */
    public GsonTypeAdapter setDefaultFeeAmount(Money defaultFeeAmount) {
      this.defaultFeeAmount = defaultFeeAmount;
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

    public GsonTypeAdapter setDefaultExchangeRate(ExchangeRate defaultExchangeRate) {
      this.defaultExchangeRate = defaultExchangeRate;
      return this;
    }

    /**
     * With true set here, any withdrawal story whose JSON omits canComment, or has it null, is
     * read as commentable.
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

    public GsonTypeAdapter setDefaultMedia(List<Media> defaultMedia) {
      this.defaultMedia = defaultMedia;
      return this;
    }

    /**
     * The enum default stands in whenever fiatAccountType is missing or null in the payload.
     */
    public GsonTypeAdapter setDefaultFiatAccountType(FiatAccountType defaultFiatAccountType) {
      this.defaultFiatAccountType = defaultFiatAccountType;
      return this;
    }

    /**
     * Like the other setters, this affects only reads that start after the call, because read
     * copies the defaults into locals when it begins.
     */
    public GsonTypeAdapter setDefaultConversationId(String defaultConversationId) {
      this.defaultConversationId = defaultConversationId;
      return this;
    }
  }

}
