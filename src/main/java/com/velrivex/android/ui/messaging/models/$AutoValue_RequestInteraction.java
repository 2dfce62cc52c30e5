/*
 * Converts a request interaction to and from a JSON object with Gson, one field at a time. The
 * constructor takes a delegate adapter for each field from the given Gson instance. write emits
 * every field under its JSON key. read accepts keys in any order, starts from per-field defaults
 * and overwrites a default only when its key is present with a non-null value. The defaults live
 * on the adapter instance and are changed through chainable setters, so they must be set before
 * read is called, and they apply to every later read through that instance.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendRecipient;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_RequestInteraction extends $$AutoValue_RequestInteraction {

  /**
   * Passes all twelve values unchanged to the superclass constructor, in the order they arrive.
   */
  $AutoValue_RequestInteraction(
      String id,
      Date createDate,
      Profile sender,
      Profile recipient,
      InteractionState state,
      String storyId,
      Money money,
      Profile otherCustomer,
      boolean canSendReminder,
      boolean canCancel,
      boolean canPay,
      SpendRecipient spendRecipient) {
    super(id, createDate, sender, recipient, state, storyId, money, otherCustomer, canSendReminder, canCancel, canPay, spendRecipient);
  }

  /**
   * Holds the delegate adapters as final fields and the read defaults as mutable fields. Both are
   * per-instance state, so two adapters built from the same Gson can carry different defaults.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<RequestInteraction> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Date> createDateAdapter;
    private final TypeAdapter<Profile> senderAdapter;
    private final TypeAdapter<Profile> recipientAdapter;
    private final TypeAdapter<InteractionState> stateAdapter;
    private final TypeAdapter<String> storyIdAdapter;
    private final TypeAdapter<Money> moneyAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<Boolean> canSendReminderAdapter;
    private final TypeAdapter<Boolean> canCancelAdapter;
    private final TypeAdapter<Boolean> canPayAdapter;
    private final TypeAdapter<SpendRecipient> spendRecipientAdapter;
    /**
     * Starting values for read. A key that is absent, or whose value is JSON null, leaves its
     * field at this default. Object fields start as null and the three booleans as false until a
     * setter changes them.
     */
    private String defaultId = null;
    private Date defaultCreateDate = null;
    private Profile defaultSender = null;
    private Profile defaultRecipient = null;
    private InteractionState defaultState = null;
    private String defaultStoryId = null;
    private Money defaultMoney = null;
    private Profile defaultOtherCustomer = null;
    private boolean defaultCanSendReminder = false;
    private boolean defaultCanCancel = false;
    private boolean defaultCanPay = false;
    private SpendRecipient defaultSpendRecipient = null;

    /**
     * Resolves every delegate once, up front. Any adapter registered with this Gson for Profile,
     * Money, Date, InteractionState or SpendRecipient is therefore the one used for that field.
     */
    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.createDateAdapter = gson.getAdapter(Date.class);
      this.senderAdapter = gson.getAdapter(Profile.class);
      this.recipientAdapter = gson.getAdapter(Profile.class);
      this.stateAdapter = gson.getAdapter(InteractionState.class);
      this.storyIdAdapter = gson.getAdapter(String.class);
      this.moneyAdapter = gson.getAdapter(Money.class);
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.canSendReminderAdapter = gson.getAdapter(Boolean.class);
      this.canCancelAdapter = gson.getAdapter(Boolean.class);
      this.canPayAdapter = gson.getAdapter(Boolean.class);
      this.spendRecipientAdapter = gson.getAdapter(SpendRecipient.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, RequestInteraction object) throws IOException {
      // A null interaction becomes a JSON null rather than an empty object. This mirrors read,
      // which turns a JSON null back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are written in a fixed order, although read accepts any order. A null field value is
      // still passed to its delegate, and whether that key then appears in the output depends on
      // the writer's serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("createDate");
      createDateAdapter.write(jsonWriter, object.createDate());
      jsonWriter.name("sender");
      senderAdapter.write(jsonWriter, object.sender());
      jsonWriter.name("recipient");
      recipientAdapter.write(jsonWriter, object.recipient());
      // Three fields use JSON keys that differ from their accessors: state is stored as
      // activityState, storyId as activityId and money as primaryAmount. read matches on the same
      // keys, so renaming one side alone breaks a round trip.
      jsonWriter.name("activityState");
      stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("activityId");
      storyIdAdapter.write(jsonWriter, object.storyId());
      jsonWriter.name("primaryAmount");
      moneyAdapter.write(jsonWriter, object.money());
      jsonWriter.name("otherCustomer");
      otherCustomerAdapter.write(jsonWriter, object.otherCustomer());
      jsonWriter.name("canSendReminder");
      // The primitive boolean accessors are autoboxed to Boolean for the Boolean delegates.
      canSendReminderAdapter.write(jsonWriter, object.canSendReminder());
      jsonWriter.name("canCancel");
      canCancelAdapter.write(jsonWriter, object.canCancel());
      jsonWriter.name("canPay");
      canPayAdapter.write(jsonWriter, object.canPay());
      jsonWriter.name("spendRecipient");
      spendRecipientAdapter.write(jsonWriter, object.spendRecipient());
      jsonWriter.endObject();
    }

    @Override
    public RequestInteraction read(JsonReader jsonReader) throws IOException {
      // A JSON null for the whole value consumes the token and yields null without building an
      // object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts from the adapter's default, so a missing key still produces a complete
      // object.
      String id = this.defaultId;
      Date createDate = this.defaultCreateDate;
      Profile sender = this.defaultSender;
      Profile recipient = this.defaultRecipient;
      InteractionState state = this.defaultState;
      String storyId = this.defaultStoryId;
      Money money = this.defaultMoney;
      Profile otherCustomer = this.defaultOtherCustomer;
      boolean canSendReminder = this.defaultCanSendReminder;
      boolean canCancel = this.defaultCanCancel;
      boolean canPay = this.defaultCanPay;
      SpendRecipient spendRecipient = this.defaultSpendRecipient;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key with an explicit null is consumed and skipped, so its field keeps the default
        // instead of becoming null. For example, {"canPay": null} leaves canPay at defaultCanPay.
        // This also means the boolean cases only ever unbox a value read from a non-null token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // If a key appears twice, the later value wins, because each case just reassigns its
        // local.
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
          case "otherCustomer": {
            otherCustomer = otherCustomerAdapter.read(jsonReader);
            break;
          }
          case "canSendReminder": {
            canSendReminder = canSendReminderAdapter.read(jsonReader);
            break;
          }
          case "canCancel": {
            canCancel = canCancelAdapter.read(jsonReader);
            break;
          }
          case "canPay": {
            canPay = canPayAdapter.read(jsonReader);
            break;
          }
          case "spendRecipient": {
            spendRecipient = spendRecipientAdapter.read(jsonReader);
            break;
          }
          // An unrecognised key has its whole value skipped, nested objects and arrays included,
          // so extra keys do not fail the read.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Builds the result from the collected locals. For input {"activityId":"s1","extra":1} with
      // no defaults set, storyId is s1, extra is ignored and every other field is null or false.
      return new AutoValue_RequestInteraction(id, createDate, sender, recipient, state, storyId, money, otherCustomer, canSendReminder, canCancel, canPay, spendRecipient);
    }

    /**
     * Each setter replaces the default for one field and returns this, so calls chain, for example
     * new GsonTypeAdapter(gson).setDefaultCanPay(true).setDefaultStoryId("x"). The change affects
     * later reads through this instance only.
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

    public GsonTypeAdapter setDefaultOtherCustomer(Profile defaultOtherCustomer) {
      this.defaultOtherCustomer = defaultOtherCustomer;
      return this;
    }

    public GsonTypeAdapter setDefaultCanSendReminder(boolean defaultCanSendReminder) {
      this.defaultCanSendReminder = defaultCanSendReminder;
      return this;
    }

    public GsonTypeAdapter setDefaultCanCancel(boolean defaultCanCancel) {
      this.defaultCanCancel = defaultCanCancel;
      return this;
    }

    public GsonTypeAdapter setDefaultCanPay(boolean defaultCanPay) {
      this.defaultCanPay = defaultCanPay;
      return this;
    }

    public GsonTypeAdapter setDefaultSpendRecipient(SpendRecipient defaultSpendRecipient) {
      this.defaultSpendRecipient = defaultSpendRecipient;
      return this;
    }

  }

}
