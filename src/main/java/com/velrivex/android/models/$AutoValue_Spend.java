/*
 * Holds the Gson serialization for Spend: the abstract class passes all thirteen properties to its
 * superclass unchanged, and its nested GsonTypeAdapter converts a Spend to and from a JSON object
 * keyed by property name. The adapter looks up one delegate adapter per property from the given
 * Gson when it is built, and keeps a default per property that callers can set through chained
 * setters. write emits every property in a fixed order. read starts each property at its default,
 * overwrites it from any matching non-null JSON value, skips unknown keys, and builds an
 * AutoValue_Spend from the result. The defaults are mutable adapter state, so they apply to every
 * later read.
 */
package com.velrivex.android.models;

import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.send.SpendMedia;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_Spend extends $$AutoValue_Spend {

  /**
   * Forwards the thirteen values in the same order to the superclass constructor; this class keeps
   * no state of its own and checks none of the arguments itself.
   */
  $AutoValue_Spend(
      Spend.TransactionState transactionState,
      Spend.TransactionType transactionType,
      List<SpendRecipient> recipients,
      boolean canEditRecipients,
      Money money,
      boolean canEditMoney,
      String memo,
      Quote quote,
      SpendMedia media,
      SpendFundingSource fundingSource,
      String requestId,
      ShortCode shortCode,
      String conversationId) {
    super(transactionState, transactionType, recipients, canEditRecipients, money, canEditMoney,
        memo, quote, media, fundingSource, requestId, shortCode, conversationId);
  }

  /**
   * Reads and writes a Spend as a flat JSON object whose keys match the accessor names; one
   * instance can be reused for many write and read calls.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Spend> {
    private final TypeAdapter<Spend.TransactionState> transactionStateAdapter;
    private final TypeAdapter<Spend.TransactionType> transactionTypeAdapter;
    private final TypeAdapter<List<SpendRecipient>> recipientsAdapter;
    private final TypeAdapter<Boolean> canEditRecipientsAdapter;
    private final TypeAdapter<Money> moneyAdapter;
    private final TypeAdapter<Boolean> canEditMoneyAdapter;
    private final TypeAdapter<String> memoAdapter;
    private final TypeAdapter<Quote> quoteAdapter;
    private final TypeAdapter<SpendMedia> mediaAdapter;
    private final TypeAdapter<SpendFundingSource> fundingSourceAdapter;
    private final TypeAdapter<String> requestIdAdapter;
    private final TypeAdapter<ShortCode> shortCodeAdapter;
    private final TypeAdapter<String> conversationIdAdapter;
    /**
     * Fallback values that read uses for any property absent from the JSON or present there as
     * null; they start as null or false and change only through the setters below.
     */
    private Spend.TransactionState defaultTransactionState = null;
    private Spend.TransactionType defaultTransactionType = null;
    private List<SpendRecipient> defaultRecipients = null;
    private boolean defaultCanEditRecipients = false;
    private Money defaultMoney = null;
    private boolean defaultCanEditMoney = false;
    private String defaultMemo = null;
    private Quote defaultQuote = null;
    private SpendMedia defaultMedia = null;
    private SpendFundingSource defaultFundingSource = null;
    private String defaultRequestId = null;
    private ShortCode defaultShortCode = null;
    private String defaultConversationId = null;

    /**
     * Resolves every delegate adapter once here, so write and read never look them up again; the
     * three String properties and the two Boolean properties each get their own field even though
     * Gson is asked for the same type.
     */
    public GsonTypeAdapter(Gson gson) {
      this.transactionStateAdapter = gson.getAdapter(Spend.TransactionState.class);
      this.transactionTypeAdapter = gson.getAdapter(Spend.TransactionType.class);
      // getParameterized yields a TypeToken of unknown type, so the List<SpendRecipient> adapter
      // needs this unchecked cast; passing SpendRecipient as the element type lets Gson use
      // SpendRecipient's own adapter for each list entry.
      this.recipientsAdapter = (TypeAdapter<List<SpendRecipient>>) gson.getAdapter(
          TypeToken.getParameterized(List.class, SpendRecipient.class));
      this.canEditRecipientsAdapter = gson.getAdapter(Boolean.class);
      this.moneyAdapter = gson.getAdapter(Money.class);
      this.canEditMoneyAdapter = gson.getAdapter(Boolean.class);
      this.memoAdapter = gson.getAdapter(String.class);
      this.quoteAdapter = gson.getAdapter(Quote.class);
      this.mediaAdapter = gson.getAdapter(SpendMedia.class);
      this.fundingSourceAdapter = gson.getAdapter(SpendFundingSource.class);
      this.requestIdAdapter = gson.getAdapter(String.class);
      this.shortCodeAdapter = gson.getAdapter(ShortCode.class);
      this.conversationIdAdapter = gson.getAdapter(String.class);
    }

    /**
     * Each setter stores one default and returns this so calls can be chained; because the
     * defaults are fields of the adapter, a default changed after reads have begun affects only
     * reads that start afterwards.
     */
    public GsonTypeAdapter setDefaultTransactionState(Spend.TransactionState defaultTransactionState) {
      this.defaultTransactionState = defaultTransactionState;
      return this;
    }

    public GsonTypeAdapter setDefaultTransactionType(Spend.TransactionType defaultTransactionType) {
      this.defaultTransactionType = defaultTransactionType;
      return this;
    }

    public GsonTypeAdapter setDefaultRecipients(List<SpendRecipient> defaultRecipients) {
      this.defaultRecipients = defaultRecipients;
      return this;
    }

    public GsonTypeAdapter setDefaultCanEditRecipients(boolean defaultCanEditRecipients) {
      this.defaultCanEditRecipients = defaultCanEditRecipients;
      return this;
    }

    public GsonTypeAdapter setDefaultMoney(Money defaultMoney) {
      this.defaultMoney = defaultMoney;
      return this;
    }

    public GsonTypeAdapter setDefaultCanEditMoney(boolean defaultCanEditMoney) {
      this.defaultCanEditMoney = defaultCanEditMoney;
      return this;
    }

    public GsonTypeAdapter setDefaultMemo(String defaultMemo) {
      this.defaultMemo = defaultMemo;
      return this;
    }

    public GsonTypeAdapter setDefaultQuote(Quote defaultQuote) {
      this.defaultQuote = defaultQuote;
      return this;
    }

    public GsonTypeAdapter setDefaultMedia(SpendMedia defaultMedia) {
      this.defaultMedia = defaultMedia;
      return this;
    }

    public GsonTypeAdapter setDefaultFundingSource(SpendFundingSource defaultFundingSource) {
      this.defaultFundingSource = defaultFundingSource;
      return this;
    }

    public GsonTypeAdapter setDefaultRequestId(String defaultRequestId) {
      this.defaultRequestId = defaultRequestId;
      return this;
    }

    public GsonTypeAdapter setDefaultShortCode(ShortCode defaultShortCode) {
      this.defaultShortCode = defaultShortCode;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationId(String defaultConversationId) {
      this.defaultConversationId = defaultConversationId;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, Spend object) throws IOException {
      // A null Spend becomes a JSON null rather than an empty object, which read turns back into
      // null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every property is handed to its delegate, null ones included; whether a key with a null
      // value then appears in the output depends on the JsonWriter's null-serialization setting.
      jsonWriter.beginObject();
      jsonWriter.name("transactionState");
      transactionStateAdapter.write(jsonWriter, object.transactionState());
      jsonWriter.name("transactionType");
      transactionTypeAdapter.write(jsonWriter, object.transactionType());
      jsonWriter.name("recipients");
      recipientsAdapter.write(jsonWriter, object.recipients());
      jsonWriter.name("canEditRecipients");
      canEditRecipientsAdapter.write(jsonWriter, object.canEditRecipients());
      jsonWriter.name("money");
      moneyAdapter.write(jsonWriter, object.money());
      jsonWriter.name("canEditMoney");
      canEditMoneyAdapter.write(jsonWriter, object.canEditMoney());
      jsonWriter.name("memo");
      memoAdapter.write(jsonWriter, object.memo());
      jsonWriter.name("quote");
      quoteAdapter.write(jsonWriter, object.quote());
      jsonWriter.name("media");
      mediaAdapter.write(jsonWriter, object.media());
      jsonWriter.name("fundingSource");
      fundingSourceAdapter.write(jsonWriter, object.fundingSource());
      jsonWriter.name("requestId");
      requestIdAdapter.write(jsonWriter, object.requestId());
      jsonWriter.name("shortCode");
      shortCodeAdapter.write(jsonWriter, object.shortCode());
      jsonWriter.name("conversationId");
      conversationIdAdapter.write(jsonWriter, object.conversationId());
      jsonWriter.endObject();
    }

    @Override
    public Spend read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and yields null, so a null Spend survives a round trip.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local starts at its configured default, so a key missing from the JSON leaves that
      // default in the built Spend.
      Spend.TransactionState transactionState = this.defaultTransactionState;
      Spend.TransactionType transactionType = this.defaultTransactionType;
      List<SpendRecipient> recipients = this.defaultRecipients;
      boolean canEditRecipients = this.defaultCanEditRecipients;
      Money money = this.defaultMoney;
      boolean canEditMoney = this.defaultCanEditMoney;
      String memo = this.defaultMemo;
      Quote quote = this.defaultQuote;
      SpendMedia media = this.defaultMedia;
      SpendFundingSource fundingSource = this.defaultFundingSource;
      String requestId = this.defaultRequestId;
      ShortCode shortCode = this.defaultShortCode;
      String conversationId = this.defaultConversationId;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key whose value is JSON null is consumed and skipped, so a null never overrides the
        // default; for example, with a default memo set, {"memo":null} still yields that default
        // memo.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched exactly and case-sensitively; if a key appears twice, the later value
        // wins because each case simply reassigns its local.
        switch (_name) {
          case "transactionState": {
            transactionState = transactionStateAdapter.read(jsonReader);
            break;
          }
          case "transactionType": {
            transactionType = transactionTypeAdapter.read(jsonReader);
            break;
          }
          case "recipients": {
            recipients = recipientsAdapter.read(jsonReader);
            break;
          }
          case "canEditRecipients": {
            // The delegate returns a Boolean that is unboxed into the primitive local; the null
            // check above keeps a JSON null from reaching this unboxing.
            canEditRecipients = canEditRecipientsAdapter.read(jsonReader);
            break;
          }
          case "money": {
            money = moneyAdapter.read(jsonReader);
            break;
          }
          case "canEditMoney": {
            canEditMoney = canEditMoneyAdapter.read(jsonReader);
            break;
          }
          case "memo": {
            memo = memoAdapter.read(jsonReader);
            break;
          }
          case "quote": {
            quote = quoteAdapter.read(jsonReader);
            break;
          }
          case "media": {
            media = mediaAdapter.read(jsonReader);
            break;
          }
          case "fundingSource": {
            fundingSource = fundingSourceAdapter.read(jsonReader);
            break;
          }
          case "requestId": {
            requestId = requestIdAdapter.read(jsonReader);
            break;
          }
          case "shortCode": {
            shortCode = shortCodeAdapter.read(jsonReader);
            break;
          }
          case "conversationId": {
            conversationId = conversationIdAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped together with their whole value, nested objects included, so
          // extra fields in the JSON do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace, leaving the reader positioned after this object for whatever
      // the caller reads next.
      jsonReader.endObject();
      // Values are passed in the constructor's declared order; reordering them would silently swap
      // same-typed properties such as memo, requestId and conversationId.
      return new AutoValue_Spend(
          transactionState,
          transactionType,
          recipients,
          canEditRecipients,
          money,
          canEditMoney,
          memo,
          quote,
          media,
          fundingSource,
          requestId,
          shortCode,
          conversationId);
    }
  }
}
