/*
 * Converts RequestReceiveStory values to and from JSON objects with Gson, one property at a time,
 * through the nested TypeAdapter. The constructor fetches one delegate adapter per property from a
 * Gson instance. write emits each property under a fixed JSON name, and read walks an object's
 * names, filling locals that start from this adapter's default values. The defaults are instance
 * state set through chained setters and read at the start of every read call, so they take effect
 * only if set before reading. The state property travels under the JSON name "activityState" in
 * both directions.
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
 * Abstract layer whose constructor passes all fourteen properties to
 * $$AutoValue_RequestReceiveStory in the same order; it adds the nested Gson adapter.
 */
abstract class $AutoValue_RequestReceiveStory extends $$AutoValue_RequestReceiveStory {

  $AutoValue_RequestReceiveStory(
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
      boolean canComment,
      StoryInfo info,
      ExchangeRate exchangeRate,
      String conversationId) {
    super(id, activity, state, createDate, primaryAmount, fromAmount, toAmount, message, media,
        otherCustomer, canComment, info, exchangeRate, conversationId);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RequestReceiveStory> {

    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Story.ActivityType> activityAdapter;
    private final TypeAdapter<Story.ActivityState> stateAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Money> toAmountAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<List<Media>> mediaAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<Boolean> canCommentAdapter;
    private final TypeAdapter<StoryInfo> infoAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    private final TypeAdapter<String> conversationIdAdapter;
    /**
     * Defaults that read uses for any property whose name is absent or whose value is JSON null;
     * all start null except defaultCanComment, which starts false because canComment is a
     * primitive boolean.
     */
    private String defaultId = null;
    private Story.ActivityType defaultActivity = null;
    private Story.ActivityState defaultState = null;
    private Date defaultCreateDate = null;
    private Money defaultPrimaryAmount = null;
    private Money defaultFromAmount = null;
    private Money defaultToAmount = null;
    private String defaultMessage = null;
    private List<Media> defaultMedia = null;
    private Profile defaultOtherCustomer = null;
    private boolean defaultCanComment = false;
    private StoryInfo defaultInfo = null;
    private ExchangeRate defaultExchangeRate = null;
    private String defaultConversationId = null;

    /**
     * Resolves every delegate once from the given Gson, so read and write do no lookups per call;
     * the three Money properties each store their own getAdapter result, as do the three String
     * properties.
     */
    @SuppressWarnings("unchecked") // the parameterized List<Media> token is built at runtime
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(Story.ActivityType.class);
      this.stateAdapter = gson.getAdapter(Story.ActivityState.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.toAmountAdapter = gson.getAdapter(Money.class);
      this.messageAdapter = gson.getAdapter(String.class);
      // TypeToken.getParameterized returns a wildcard-typed token, so getAdapter yields
      // TypeAdapter<?> and the cast to TypeAdapter<List<Media>> is required.
      this.mediaAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.canCommentAdapter = gson.getAdapter(Boolean.class);
      this.infoAdapter = gson.getAdapter(StoryInfo.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, RequestReceiveStory object) throws IOException {
      // A null story becomes a JSON null literal, not an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("activity");
      activityAdapter.write(jsonWriter, object.activity());
      // state is written under "activityState", the same name read matches, so a written story
      // reads back into the same property.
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
      // The primitive canComment is boxed to Boolean for the delegate.
      canCommentAdapter.write(jsonWriter, object.canComment());
      jsonWriter.name("info");
      infoAdapter.write(jsonWriter, object.info());
      jsonWriter.name("exchangeRate");
      exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.name("conversationId");
      conversationIdAdapter.write(jsonWriter, object.conversationId());
      jsonWriter.endObject();
    }

    @Override
    public RequestReceiveStory read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null story; the token is consumed so the reader moves past
      // it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts from its default, so a property missing from the input keeps the
      // default, and a name that appears twice keeps its last value.
      String id = defaultId;
      Story.ActivityType activity = defaultActivity;
      Story.ActivityState state = defaultState;
      Date createDate = defaultCreateDate;
      Money primaryAmount = defaultPrimaryAmount;
      Money fromAmount = defaultFromAmount;
      Money toAmount = defaultToAmount;
      String message = defaultMessage;
      List<Media> media = defaultMedia;
      Profile otherCustomer = defaultOtherCustomer;
      boolean canComment = defaultCanComment;
      StoryInfo info = defaultInfo;
      ExchangeRate exchangeRate = defaultExchangeRate;
      String conversationId = defaultConversationId;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed and ignored, leaving the default in place instead of
        // setting null; e.g. "message": null with defaultMessage set to "hi" yields message "hi".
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
            // Explicit nulls are filtered out above, so the Boolean read here is unboxed into
            // canComment.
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
          case "conversationId": {
            conversationId = conversationIdAdapter.read(jsonReader);
            break;
          }
          // Unknown names are skipped along with their whole value, nested objects included; e.g.
          // {"id":"a1","extra":{"x":1}} yields id "a1" and defaults for everything else.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // Consumes the closing brace so the reader stands at the token after this object, where an
      // enclosing adapter such as a list adapter continues.
      jsonReader.endObject();
      // Arguments must keep the constructor's parameter order; several share a type, such as the
      // three Money values and the three Strings, so a swap would still compile.
      return new AutoValue_RequestReceiveStory(
          id,
          activity,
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
          conversationId);
    }

    /**
     * Each setter stores the default for one property and returns this for chaining, e.g. new
     * GsonTypeAdapter(gson).setDefaultCanComment(true).setDefaultMessage("hi"); a change affects
     * later reads by this instance, not stories already returned.
     */
    public GsonTypeAdapter setDefaultId(String id) {
      defaultId = id;
      return this;
    }

    public GsonTypeAdapter setDefaultActivity(Story.ActivityType activity) {
      defaultActivity = activity;
      return this;
    }

    public GsonTypeAdapter setDefaultState(Story.ActivityState state) {
      defaultState = state;
      return this;
    }

    public GsonTypeAdapter setDefaultCreateDate(Date createDate) {
      defaultCreateDate = createDate;
      return this;
    }

    public GsonTypeAdapter setDefaultPrimaryAmount(Money primaryAmount) {
      defaultPrimaryAmount = primaryAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultFromAmount(Money fromAmount) {
      defaultFromAmount = fromAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultToAmount(Money toAmount) {
      defaultToAmount = toAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultMessage(String message) {
      defaultMessage = message;
      return this;
    }

    public GsonTypeAdapter setDefaultMedia(List<Media> media) {
      defaultMedia = media;
      return this;
    }

    public GsonTypeAdapter setDefaultOtherCustomer(Profile otherCustomer) {
      defaultOtherCustomer = otherCustomer;
      return this;
    }

    /**
     * This setter takes a primitive, so the canComment default can never be null.
     */
    public GsonTypeAdapter setDefaultCanComment(boolean canComment) {
      defaultCanComment = canComment;
      return this;
    }

    public GsonTypeAdapter setDefaultInfo(StoryInfo info) {
      defaultInfo = info;
      return this;
    }

    public GsonTypeAdapter setDefaultExchangeRate(ExchangeRate exchangeRate) {
      defaultExchangeRate = exchangeRate;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationId(String conversationId) {
      defaultConversationId = conversationId;
      return this;
    }

  }

}
