/*
 * Converts Account values to and from JSON objects with Gson's streaming reader and writer. The
 * nested adapter gets one delegate adapter per property from the Gson instance when it is built,
 * and keeps a default for each property that setters can change. write emits all six properties
 * under their JSON keys. read starts each property at its default, overwrites it from matching
 * keys in any order, and passes the results to the AutoValue_Account constructor. Several JSON
 * keys differ from the accessor names: rawBalance travels as availableBalance, and rawAltCurrency
 * as alternateAvailableBalanceCurrencyCode.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_Account extends $$AutoValue_Account {
  /**
   * Hands all six values to the superclass constructor in the same order, unchanged.
   */
  $AutoValue_Account(
      long id,
      BigDecimal rawBalance,
      Currency rawCurrency,
      BigDecimal rawAltBalance,
      Currency rawAltCurrency,
      Money owedAmount) {
    super(id, rawBalance, rawCurrency, rawAltBalance, rawAltCurrency, owedAmount);
  }

  /**
   * The defaults are mutable per instance, so a shared adapter applies whatever the setters last
   * stored to every read that follows.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Account> {
    private final TypeAdapter<Long> idAdapter;
    private final TypeAdapter<BigDecimal> rawBalanceAdapter;
    private final TypeAdapter<Currency> rawCurrencyAdapter;
    private final TypeAdapter<BigDecimal> rawAltBalanceAdapter;
    private final TypeAdapter<Currency> rawAltCurrencyAdapter;
    private final TypeAdapter<Money> owedAmountAdapter;
    /**
     * Used when the JSON lacks an id key or gives it as null; an Account read that way has id 0.
     */
    private long defaultId = 0L;
    private BigDecimal defaultRawBalance = null;
    private Currency defaultRawCurrency = null;
    private BigDecimal defaultRawAltBalance = null;
    private Currency defaultRawAltCurrency = null;
    private Money defaultOwedAmount = null;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(Long.class);
      this.rawBalanceAdapter = gson.getAdapter(BigDecimal.class);
      this.rawCurrencyAdapter = gson.getAdapter(Currency.class);
      // BigDecimal and Currency adapters are requested once per property, so the balance pair and
      // the alternate pair each keep their own field.
      this.rawAltBalanceAdapter = gson.getAdapter(BigDecimal.class);
      this.rawAltCurrencyAdapter = gson.getAdapter(Currency.class);
      this.owedAmountAdapter = gson.getAdapter(Money.class);
    }

    /**
     * Each setter returns this so calls can chain, e.g. new
     * GsonTypeAdapter(gson).setDefaultId(-1L); a change affects only reads that begin afterwards.
     */
    public GsonTypeAdapter setDefaultId(long defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultRawBalance(BigDecimal defaultRawBalance) {
      this.defaultRawBalance = defaultRawBalance;
      return this;
    }

    public GsonTypeAdapter setDefaultRawCurrency(Currency defaultRawCurrency) {
      this.defaultRawCurrency = defaultRawCurrency;
      return this;
    }

    public GsonTypeAdapter setDefaultRawAltBalance(BigDecimal defaultRawAltBalance) {
      this.defaultRawAltBalance = defaultRawAltBalance;
      return this;
    }

    public GsonTypeAdapter setDefaultRawAltCurrency(Currency defaultRawAltCurrency) {
      this.defaultRawAltCurrency = defaultRawAltCurrency;
      return this;
    }

    public GsonTypeAdapter setDefaultOwedAmount(Money defaultOwedAmount) {
      this.defaultOwedAmount = defaultOwedAmount;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, Account object) throws IOException {
      // A null Account is written as the JSON null literal, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      // The primitive id is boxed to Long for the delegate adapter.
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("availableBalance");
      rawBalanceAdapter.write(jsonWriter, object.rawBalance());
      jsonWriter.name("availableBalanceCurrencyCode");
      rawCurrencyAdapter.write(jsonWriter, object.rawCurrency());
      jsonWriter.name("alternateAvailableBalance");
      rawAltBalanceAdapter.write(jsonWriter, object.rawAltBalance());
      jsonWriter.name("alternateAvailableBalanceCurrencyCode");
      rawAltCurrencyAdapter.write(jsonWriter, object.rawAltCurrency());
      jsonWriter.name("owedAmount");
      owedAmountAdapter.write(jsonWriter, object.owedAmount());
      jsonWriter.endObject();
    }

    @Override
    public Account read(JsonReader jsonReader) throws IOException {
      // The null token is consumed before returning, so the reader stays positioned at the next
      // value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Seeding each local with its default is what lets absent keys fall back to it.
      long id = this.defaultId;
      BigDecimal rawBalance = this.defaultRawBalance;
      Currency rawCurrency = this.defaultRawCurrency;
      BigDecimal rawAltBalance = this.defaultRawAltBalance;
      Currency rawAltCurrency = this.defaultRawAltCurrency;
      Money owedAmount = this.defaultOwedAmount;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value under any key is consumed and ignored, so
        // {"id":null,"availableBalance":null} leaves id at defaultId and rawBalance at
        // defaultRawBalance; it also keeps a null Long from being unboxed into id.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Each case only reassigns its local, so if a key repeats, the later value wins.
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            continue;
          }
          case "availableBalance": {
            rawBalance = rawBalanceAdapter.read(jsonReader);
            continue;
          }
          case "availableBalanceCurrencyCode": {
            rawCurrency = rawCurrencyAdapter.read(jsonReader);
            continue;
          }
          case "alternateAvailableBalance": {
            rawAltBalance = rawAltBalanceAdapter.read(jsonReader);
            continue;
          }
          case "alternateAvailableBalanceCurrencyCode": {
            rawAltCurrency = rawAltCurrencyAdapter.read(jsonReader);
            continue;
          }
          case "owedAmount": {
            owedAmount = owedAmountAdapter.read(jsonReader);
            continue;
          }
          // An unknown key has its whole value skipped, nested objects included, so extra fields
          // do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Account(
          id,
          rawBalance,
          rawCurrency,
          rawAltBalance,
          rawAltCurrency,
          owedAmount);
    }
  }
}
