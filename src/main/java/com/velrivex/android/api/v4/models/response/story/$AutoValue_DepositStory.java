/*
 * Converts deposit story records to and from JSON objects with Gson, and passes the nineteen
 * constructor values on to the superclass unchanged. The nested GsonTypeAdapter asks the supplied
 * Gson for one delegate adapter per property when it is built. Its write method emits each
 * property under a fixed JSON key. Its read method fills local variables from matching keys and
 * then builds an AutoValue_DepositStory. Per-property default fields, changed only through the
 * chained setDefault methods, seed read and remain in the result for any key that is absent or
 * explicitly null. A setter call affects only reads that start after it.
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
 * Adds no fields of its own; it holds only a forwarding constructor and the nested Gson adapter.
 */
abstract class $AutoValue_DepositStory extends $$AutoValue_DepositStory {
  /**
   * Only forwards its arguments in declaration order. There are five Money and five String
   * parameters, so a swapped argument still compiles but lands in the wrong property.
   */
  $AutoValue_DepositStory(
      final String id,
      final Story.ActivityType activity,
      final Story.ActivityState state,
      final Date createDate,
      final Money primaryAmount,
      final String fiatAccountDescription,
      final String fiatAccountId,
      final Money chargedAmount,
      final Money fromAmount,
      final Money toAmount,
      final Money feeAmount,
      final ExchangeRate exchangeRate,
      final boolean canComment,
      final StoryInfo info,
      final Profile otherCustomer,
      final String message,
      final List<Media> media,
      final FiatAccountType fiatAccountType,
      final String conversationId
  ) {
    super(
        id,
        activity,
        state,
        createDate,
        primaryAmount,
        fiatAccountDescription,
        fiatAccountId,
        chargedAmount,
        fromAmount,
        toAmount,
        feeAmount,
        exchangeRate,
        canComment,
        info,
        otherCustomer,
        message,
        media,
        fiatAccountType,
        conversationId
    );
  }

  /**
   * Gson type adapter for DepositStory. The delegate adapters are final and fixed at construction,
   * while the default fields stay mutable through the setters.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<DepositStory> {

    /**
     * Each delegate comes from gson.getAdapter, so the encoding of every property, for example
     * Date or Money, follows whatever adapters the supplied Gson has registered. String-typed
     * properties each get their own field even though they ask for the same type.
     */
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Story.ActivityType> activityAdapter;
    private final TypeAdapter<Story.ActivityState> stateAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private final TypeAdapter<String> fiatAccountDescriptionAdapter;
    private final TypeAdapter<String> fiatAccountIdAdapter;
    private final TypeAdapter<Money> chargedAmountAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Money> toAmountAdapter;
    private final TypeAdapter<Money> feeAmountAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    private final TypeAdapter<Boolean> canCommentAdapter;
    private final TypeAdapter<StoryInfo> infoAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<List<Media>> mediaAdapter;
    private final TypeAdapter<FiatAccountType> fiatAccountTypeAdapter;
    private final TypeAdapter<String> conversationIdAdapter;

    /**
     * Starting values for read. Each one stays in the result when its key is missing or null in
     * the input.
     */
    private String defaultId = null;
    private Story.ActivityType defaultActivity = null;
    private Story.ActivityState defaultState = null;
    private Date defaultCreateDate = null;
    private Money defaultPrimaryAmount = null;
    private String defaultFiatAccountDescription = null;
    private String defaultFiatAccountId = null;
    private Money defaultChargedAmount = null;
    private Money defaultFromAmount = null;
    private Money defaultToAmount = null;
    private Money defaultFeeAmount = null;
    private ExchangeRate defaultExchangeRate = null;
    /**
     * The one primitive default: a missing or null canComment reads as false unless
     * setDefaultCanComment changed it.
     */
    private boolean defaultCanComment = false;
    private StoryInfo defaultInfo = null;
    private Profile defaultOtherCustomer = null;
    private String defaultMessage = null;
    private List<Media> defaultMedia = null;
    private FiatAccountType defaultFiatAccountType = null;
    private String defaultConversationId = null;

    /**
     * The suppression covers the cast of the media adapter, which is the only parameterized lookup
     * here.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(final Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
      this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
      this.fiatAccountDescriptionAdapter = gson.getAdapter(String.class);
      this.fiatAccountIdAdapter = gson.getAdapter(String.class);
      this.chargedAmountAdapter = gson.getAdapter(Money.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.toAmountAdapter = gson.getAdapter(Money.class);
      this.feeAmountAdapter = gson.getAdapter(Money.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
      this.canCommentAdapter = gson.getAdapter(Boolean.class);
      this.infoAdapter = gson.getAdapter(StoryInfo.class);
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.messageAdapter = gson.getAdapter(String.class);
      // TypeToken.getParameterized builds the List<Media> type at run time and returns a wildcard
      // TypeToken, so the adapter has to be cast. Elements are then handled by whatever adapter
      // Gson has for Media.
      this.mediaAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
      this.fiatAccountTypeAdapter = gson.getAdapter(FiatAccountType.class);
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    /**
     * Writes all nineteen properties in one fixed order with no skipping. A null property value is
     * passed to its delegate as null, and whether that pair then appears depends on the
     * JsonWriter's null-serialization setting.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final DepositStory object) throws IOException {
      // A null story becomes a JSON null rather than an empty object, matching the null case in
      // read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      this.idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("activity");
      this.activityAdapter.write(jsonWriter, object.activity());
      // The state property is stored under the key "activityState", not "state". Read matches the
      // same key, so both strings must change together.
      jsonWriter.name("activityState");
      this.stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("createDate");
      this.createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("primaryAmount");
      this.primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
      jsonWriter.name("fiatAccountDescription");
      this.fiatAccountDescriptionAdapter.write(jsonWriter, object.fiatAccountDescription());
      jsonWriter.name("fiatAccountId");
      this.fiatAccountIdAdapter.write(jsonWriter, object.fiatAccountId());
      jsonWriter.name("chargedAmount");
      this.chargedAmountAdapter.write(jsonWriter, object.chargedAmount());
      jsonWriter.name("fromAmount");
      this.fromAmountAdapter.write(jsonWriter, object.fromAmount());
      jsonWriter.name("toAmount");
      this.toAmountAdapter.write(jsonWriter, object.toAmount());
      jsonWriter.name("feeAmount");
      this.feeAmountAdapter.write(jsonWriter, object.feeAmount());
      jsonWriter.name("exchangeRate");
      this.exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.name("canComment");
      // canComment() returns a primitive that is boxed for the Boolean delegate, so this value is
      // never written as null.
      this.canCommentAdapter.write(jsonWriter, object.canComment());
      jsonWriter.name("info");
      this.infoAdapter.write(jsonWriter, object.info());
      jsonWriter.name("otherCustomer");
      this.otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
      jsonWriter.name("message");
      this.messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("media");
      this.mediaAdapter.write(jsonWriter, object.media());
      jsonWriter.name("fiatAccountType");
      this.fiatAccountTypeAdapter.write(jsonWriter, object.fiatAccountType());
      jsonWriter.name("conversationId");
      this.conversationIdAdapter.write(jsonWriter, object.conversationId());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public DepositStory read(final JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object yields null. The token is consumed so the reader stays
      // positioned for the caller.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local starts from its default, so an input of {} returns a story built entirely from
      // the defaults: all null and false unless setters were called.
      String resultId = this.defaultId;
      Story.ActivityType resultActivity = this.defaultActivity;
      Story.ActivityState resultState = this.defaultState;
      Date resultCreateDate = this.defaultCreateDate;
      Money resultPrimaryAmount = this.defaultPrimaryAmount;
      String resultFiatAccountDescription = this.defaultFiatAccountDescription;
      String resultFiatAccountId = this.defaultFiatAccountId;
      Money resultChargedAmount = this.defaultChargedAmount;
      Money resultFromAmount = this.defaultFromAmount;
      Money resultToAmount = this.defaultToAmount;
      Money resultFeeAmount = this.defaultFeeAmount;
      ExchangeRate resultExchangeRate = this.defaultExchangeRate;
      boolean resultCanComment = this.defaultCanComment;
      StoryInfo resultInfo = this.defaultInfo;
      Profile resultOtherCustomer = this.defaultOtherCustomer;
      String resultMessage = this.defaultMessage;
      List<Media> resultMedia = this.defaultMedia;
      FiatAccountType resultFiatAccountType = this.defaultFiatAccountType;
      String resultConversationId = this.defaultConversationId;
      // Keys are taken in input order, and a repeated key overwrites the earlier value; for
      // "id":"a" followed by "id":"b" the result id is "b".
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed and ignored rather than assigned, so {"message":null}
        // leaves resultMessage at defaultMessage. This also keeps a JSON null away from the
        // canComment unboxing below.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive, so a key such as "ID" or "Id" falls to the default
        // branch and is skipped.
        switch (_name) {
          case "id": {
            resultId = this.idAdapter.read(jsonReader);
            break;
          }
          case "activity": {
            resultActivity = this.activityAdapter.read(jsonReader);
            break;
          }
          case "activityState": {
            resultState = this.stateAdapter.read(jsonReader);
            break;
          }
          case "createDate": {
            resultCreateDate = this.createDateAdapter.read(jsonReader);
            break;
          }
          case "primaryAmount": {
            resultPrimaryAmount = this.primaryAmountAdapter.read(jsonReader);
            break;
          }
          case "fiatAccountDescription": {
            resultFiatAccountDescription = this.fiatAccountDescriptionAdapter.read(jsonReader);
            break;
          }
          case "fiatAccountId": {
            resultFiatAccountId = this.fiatAccountIdAdapter.read(jsonReader);
            break;
          }
          case "chargedAmount": {
            resultChargedAmount = this.chargedAmountAdapter.read(jsonReader);
            break;
          }
          case "fromAmount": {
            resultFromAmount = this.fromAmountAdapter.read(jsonReader);
            break;
          }
          case "toAmount": {
            resultToAmount = this.toAmountAdapter.read(jsonReader);
            break;
          }
          case "feeAmount": {
            resultFeeAmount = this.feeAmountAdapter.read(jsonReader);
            break;
          }
          case "exchangeRate": {
            resultExchangeRate = this.exchangeRateAdapter.read(jsonReader);
            break;
          }
          // The Boolean from the delegate is unboxed into the primitive local. The null check
          // above keeps a JSON null from reaching this unboxing.
          case "canComment": {
            resultCanComment = this.canCommentAdapter.read(jsonReader);
            break;
          }
          case "info": {
            resultInfo = this.infoAdapter.read(jsonReader);
            break;
          }
          case "otherCustomer": {
            resultOtherCustomer = this.otherCustomerAdapter.read(jsonReader);
            break;
          }
          case "message": {
            resultMessage = this.messageAdapter.read(jsonReader);
            break;
          }
          // The list is built by the parameterized delegate, so each element is read by Gson's
          // Media adapter. An empty array gives an empty list rather than the default.
          case "media": {
            resultMedia = this.mediaAdapter.read(jsonReader);
            break;
          }
          case "fiatAccountType": {
            resultFiatAccountType = this.fiatAccountTypeAdapter.read(jsonReader);
            break;
          }
          case "conversationId": {
            resultConversationId = this.conversationIdAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped whole, nested objects and arrays included. For example,
          // {"id":"a","extra":{"x":1}} reads as just the id, with every other property at its
          // default.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so that the reader is left after this object for whatever reads
      // the enclosing structure.
      jsonReader.endObject();
      // Arguments must follow the constructor's parameter order exactly. As with the constructor
      // above, same-typed neighbours such as the five Money amounts can be swapped without a
      // compile error.
      return new AutoValue_DepositStory(
          resultId,
          resultActivity,
          resultState,
          resultCreateDate,
          resultPrimaryAmount,
          resultFiatAccountDescription,
          resultFiatAccountId,
          resultChargedAmount,
          resultFromAmount,
          resultToAmount,
          resultFeeAmount,
          resultExchangeRate,
          resultCanComment,
          resultInfo,
          resultOtherCustomer,
          resultMessage,
          resultMedia,
          resultFiatAccountType,
          resultConversationId
      );
    }

    /**
     * Each setter replaces one read default and returns this, so calls can be chained. The new
     * value applies to reads that begin after the call, not to stories already returned.
     */
    public GsonTypeAdapter setDefaultId(final String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultActivity(final Story.ActivityType defaultActivity) {
      this.defaultActivity = defaultActivity;
      return this;
    }

    public GsonTypeAdapter setDefaultState(final Story.ActivityState defaultState) {
      this.defaultState = defaultState;
      return this;
    }

    public GsonTypeAdapter setDefaultCreateDate(final Date defaultCreateDate) {
      this.defaultCreateDate = defaultCreateDate;
      return this;
    }

    public GsonTypeAdapter setDefaultPrimaryAmount(final Money defaultPrimaryAmount) {
      this.defaultPrimaryAmount = defaultPrimaryAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultFiatAccountDescription(final String defaultFiatAccountDescription) {
      this.defaultFiatAccountDescription = defaultFiatAccountDescription;
      return this;
    }

    public GsonTypeAdapter setDefaultFiatAccountId(final String defaultFiatAccountId) {
      this.defaultFiatAccountId = defaultFiatAccountId;
      return this;
    }

    public GsonTypeAdapter setDefaultChargedAmount(final Money defaultChargedAmount) {
      this.defaultChargedAmount = defaultChargedAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultFromAmount(final Money defaultFromAmount) {
      this.defaultFromAmount = defaultFromAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultToAmount(final Money defaultToAmount) {
      this.defaultToAmount = defaultToAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultFeeAmount(final Money defaultFeeAmount) {
      this.defaultFeeAmount = defaultFeeAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultExchangeRate(final ExchangeRate defaultExchangeRate) {
      this.defaultExchangeRate = defaultExchangeRate;
      return this;
    }

    /**
     * Unlike the other setters this one takes a primitive, so null cannot be chosen as the
     * canComment default.
     */
    public GsonTypeAdapter setDefaultCanComment(final boolean defaultCanComment) {
      this.defaultCanComment = defaultCanComment;
      return this;
    }

    public GsonTypeAdapter setDefaultInfo(final StoryInfo defaultInfo) {
      this.defaultInfo = defaultInfo;
      return this;
    }

    public GsonTypeAdapter setDefaultOtherCustomer(final Profile defaultOtherCustomer) {
      this.defaultOtherCustomer = defaultOtherCustomer;
      return this;
    }

    public GsonTypeAdapter setDefaultMessage(final String defaultMessage) {
      this.defaultMessage = defaultMessage;
      return this;
    }

    /**
     * The given list reference is what read passes to the story constructor for each input that
     * has no media value or a null one.
     */
    public GsonTypeAdapter setDefaultMedia(final List<Media> defaultMedia) {
      this.defaultMedia = defaultMedia;
      return this;
    }

    public GsonTypeAdapter setDefaultFiatAccountType(final FiatAccountType defaultFiatAccountType) {
      this.defaultFiatAccountType = defaultFiatAccountType;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationId(final String defaultConversationId) {
      this.defaultConversationId = defaultConversationId;
      return this;
    }
  }
}
