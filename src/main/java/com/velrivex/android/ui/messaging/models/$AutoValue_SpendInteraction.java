/*
 * Converts a spend interaction to and from a JSON object with Gson. The constructor takes one
 * delegate adapter per field from the given Gson instance. write emits all twelve fields under
 * fixed keys. read walks the incoming keys in any order, filling locals that start from
 * per-instance defaults. Defaults are changed through chainable setters and affect every read made
 * after the change, so configure them before the adapter is used.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_SpendInteraction extends $$AutoValue_SpendInteraction {

  /**
   * Forwards all twelve values unchanged to the superclass constructor, in the order they arrive.
   */
  $AutoValue_SpendInteraction(
      String id,
      Date createDate,
      Profile sender,
      Profile recipient,
      InteractionState state,
      String storyId,
      Money money,
      boolean canCancel,
      boolean canSendReminder,
      Money fromAmount,
      boolean isAwaitingPickup,
      ExchangeRate exchangeRate) {
    super(id, createDate, sender, recipient, state, storyId, money, canCancel, canSendReminder, fromAmount, isAwaitingPickup, exchangeRate);
  }

  /**
   * Keeps the per-field delegates as final fields and the read defaults as mutable instance
   * fields. Adapters built from the same Gson can therefore hold different defaults.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SpendInteraction> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Profile> senderAdapter;
    private final TypeAdapter<Profile> recipientAdapter;
    private final TypeAdapter<InteractionState> stateAdapter;
    private final TypeAdapter<String> storyIdAdapter;
    private final TypeAdapter<Money> moneyAdapter;
    private final TypeAdapter<Boolean> canCancelAdapter;
    private final TypeAdapter<Boolean> canSendReminderAdapter;
    private final TypeAdapter<Money> fromAmountAdapter;
    private final TypeAdapter<Boolean> isAwaitingPickupAdapter;
    private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
    /**
     * Fallback values for read, used when a key is missing or its value is JSON null. Object
     * fields start as null and canCancel, canSendReminder and isAwaitingPickup start as false.
     */
    private String defaultId = null;
    private Date defaultCreateDate = null;
    private Profile defaultSender = null;
    private Profile defaultRecipient = null;
    private InteractionState defaultState = null;
    private String defaultStoryId = null;
    private Money defaultMoney = null;
    private boolean defaultCanCancel = false;
    private boolean defaultCanSendReminder = false;
    private Money defaultFromAmount = null;
    private boolean defaultIsAwaitingPickup = false;
    private ExchangeRate defaultExchangeRate = null;

    /**
     * Looks up every delegate once from this Gson. Adapters registered there for Money,
     * ExchangeRate, Profile, Date or InteractionState decide how those fields are encoded. money
     * and fromAmount are both Money but are held as separate fields.
     */
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.senderAdapter = gson.getAdapter(Profile.class);
      this.recipientAdapter = gson.getAdapter(Profile.class);
      this.stateAdapter = gson.getAdapter(InteractionState.class);
      this.storyIdAdapter = gson.getAdapter(String.class);
      this.moneyAdapter = gson.getAdapter(Money.class);
      this.canCancelAdapter = gson.getAdapter(Boolean.class);
      this.canSendReminderAdapter = gson.getAdapter(Boolean.class);
      this.fromAmountAdapter = gson.getAdapter(Money.class);
      this.isAwaitingPickupAdapter = gson.getAdapter(Boolean.class);
      this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, SpendInteraction object) throws IOException {
      // A null interaction is written as JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys follow a fixed order on output, but read does not depend on it. A null field value is
      // handed to its delegate as null, and whether the key then appears depends on the writer's
      // serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("createDate");
      createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("sender");
      senderAdapter.write(jsonWriter, object.sender());
      jsonWriter.name("recipient");
      recipientAdapter.write(jsonWriter, object.recipient());
      // state, storyId and money go out as activityState, activityId and primaryAmount. read
      // recognises only these same names, so both sides must change together.
      jsonWriter.name("activityState");
      stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("activityId");
      storyIdAdapter.write(jsonWriter, object.storyId());
      jsonWriter.name("primaryAmount");
      moneyAdapter.write(jsonWriter, object.money());
      jsonWriter.name("canCancel");
      // Each primitive boolean is autoboxed to Boolean for its delegate.
      canCancelAdapter.write(jsonWriter, object.canCancel());
      jsonWriter.name("canSendReminder");
      canSendReminderAdapter.write(jsonWriter, object.canSendReminder());
      jsonWriter.name("fromAmount");
      fromAmountAdapter.write(jsonWriter, object.fromAmount());
      jsonWriter.name("isAwaitingPickup");
      isAwaitingPickupAdapter.write(jsonWriter, object.isAwaitingPickup());
      jsonWriter.name("exchangeRate");
      exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
      jsonWriter.endObject();
    }

    @Override
    public SpendInteraction read(JsonReader jsonReader) throws IOException {
      // A JSON null for the whole value is consumed and returns null without building an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start at the configured defaults, so the result is complete even when the JSON
      // lacks some keys.
      String id = this.defaultId;
      Date createDate = this.defaultCreateDate;
      Profile sender = this.defaultSender;
      Profile recipient = this.defaultRecipient;
      InteractionState state = this.defaultState;
      String storyId = this.defaultStoryId;
      Money money = this.defaultMoney;
      boolean canCancel = this.defaultCanCancel;
      boolean canSendReminder = this.defaultCanSendReminder;
      Money fromAmount = this.defaultFromAmount;
      boolean isAwaitingPickup = this.defaultIsAwaitingPickup;
      ExchangeRate exchangeRate = this.defaultExchangeRate;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for a key is consumed and skipped, keeping that field at its default instead
        // of setting it to null. For example, {"fromAmount": null} leaves fromAmount as
        // defaultFromAmount. The boolean cases are thus never handed a null to unbox.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Duplicate keys overwrite earlier ones, since each case just reassigns its local.
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            break;
          }
          case "createDate": {
            createDate = createDateAdapter.read(jsonReader);
            break;
          }
          case "sender": {
            sender = senderAdapter.read(jsonReader);
            break;
          }
          case "recipient": {
            recipient = recipientAdapter.read(jsonReader);
            break;
          }
          case "activityState": {
            state = stateAdapter.read(jsonReader);
            break;
          }
          case "activityId": {
            storyId = storyIdAdapter.read(jsonReader);
            break;
          }
          case "primaryAmount": {
            money = moneyAdapter.read(jsonReader);
            break;
          }
          case "canCancel": {
            canCancel = canCancelAdapter.read(jsonReader);
            break;
          }
          case "canSendReminder": {
            canSendReminder = canSendReminderAdapter.read(jsonReader);
            break;
          }
          // fromAmount uses the same JSON key as its accessor, unlike money, which is read from
          // primaryAmount.
          case "fromAmount": {
            fromAmount = fromAmountAdapter.read(jsonReader);
            break;
          }
          case "isAwaitingPickup": {
            isAwaitingPickup = isAwaitingPickupAdapter.read(jsonReader);
            break;
          }
          case "exchangeRate": {
            exchangeRate = exchangeRateAdapter.read(jsonReader);
            break;
          }
          // An unrecognised key has its entire value skipped, including nested structures, so it
          // cannot fail the read.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Builds the result from the collected locals. Input
      // {"primaryAmount":{...},"isAwaitingPickup":true} with no defaults set gives money from that
      // object, isAwaitingPickup true, and every other field null or false.
      return new AutoValue_SpendInteraction(id, createDate, sender, recipient, state, storyId, money, canCancel, canSendReminder, fromAmount, isAwaitingPickup, exchangeRate);
    }

    /**
     * Each setter replaces one field's default and returns this so calls chain, for example
     * setDefaultCanCancel(true).setDefaultIsAwaitingPickup(true). The new value applies only to
     * reads made after the call.
     */
    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultCreateDate(Date defaultCreateDate) {
      this.defaultCreateDate = defaultCreateDate;
      return this;
    }

    public GsonTypeAdapter setDefaultSender(Profile defaultSender) {
      this.defaultSender = defaultSender;
      return this;
    }

    public GsonTypeAdapter setDefaultRecipient(Profile defaultRecipient) {
      this.defaultRecipient = defaultRecipient;
      return this;
    }

    public GsonTypeAdapter setDefaultState(InteractionState defaultState) {
      this.defaultState = defaultState;
      return this;
    }

    public GsonTypeAdapter setDefaultStoryId(String defaultStoryId) {
      this.defaultStoryId = defaultStoryId;
      return this;
    }

    public GsonTypeAdapter setDefaultMoney(Money defaultMoney) {
      this.defaultMoney = defaultMoney;
      return this;
    }

    public GsonTypeAdapter setDefaultCanCancel(boolean defaultCanCancel) {
      this.defaultCanCancel = defaultCanCancel;
      return this;
    }

    public GsonTypeAdapter setDefaultCanSendReminder(boolean defaultCanSendReminder) {
      this.defaultCanSendReminder = defaultCanSendReminder;
      return this;
    }

    public GsonTypeAdapter setDefaultFromAmount(Money defaultFromAmount) {
      this.defaultFromAmount = defaultFromAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultIsAwaitingPickup(boolean defaultIsAwaitingPickup) {
      this.defaultIsAwaitingPickup = defaultIsAwaitingPickup;
      return this;
    }

    public GsonTypeAdapter setDefaultExchangeRate(ExchangeRate defaultExchangeRate) {
      this.defaultExchangeRate = defaultExchangeRate;
      return this;
    }

  }

}
