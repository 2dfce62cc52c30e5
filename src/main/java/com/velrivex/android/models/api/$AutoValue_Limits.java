/*
 * Converts Limits to and from a JSON object whose "deposit", "spend", "withdrawal" and
 * "balanceless" members each hold a Limit, nested one level deeper through whatever adapter Gson
 * supplies for Limit. read starts each member from its default, replaces it with any non-null
 * value found, skips unknown members, and builds the result from the four locals. write emits all
 * four names in a fixed order. Defaults are set through chained setters before reading.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Limits
    extends $$AutoValue_Limits {

  $AutoValue_Limits(
      final Limit deposit,
      final Limit spend,
      final Limit withdrawal,
      final Limit balanceless) {
    super(deposit, spend, withdrawal, balanceless);
  }

  public static final class GsonTypeAdapter
      extends TypeAdapter<Limits> {

    /**
     * Each member has its own delegate obtained from gson.getAdapter(Limit.class), so the nested
     * objects follow whatever rules that adapter applies.
     */
    private final TypeAdapter<Limit> depositAdapter;
    private final TypeAdapter<Limit> spendAdapter;
    private final TypeAdapter<Limit> withdrawalAdapter;
    private final TypeAdapter<Limit> balancelessAdapter;
    /**
     * Null unless set; used when a member is missing or JSON null.
     */
    private Limit defaultDeposit = null;
    private Limit defaultSpend = null;
    private Limit defaultWithdrawal = null;
    private Limit defaultBalanceless = null;

    public GsonTypeAdapter(final Gson gson) {
      depositAdapter = gson.getAdapter(Limit.class);
      spendAdapter = gson.getAdapter(Limit.class);
      withdrawalAdapter = gson.getAdapter(Limit.class);
      balancelessAdapter = gson.getAdapter(Limit.class);
    }

    public GsonTypeAdapter setDefaultDeposit(final Limit defaultValue) {
      this.defaultDeposit = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultSpend(final Limit defaultValue) {
      this.defaultSpend = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final Limit defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultBalanceless(final Limit defaultValue) {
      this.defaultBalanceless = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter jsonWriter, final Limits object)
        throws IOException {
      // A null Limits becomes JSON null, matching read's handling of a leading null token.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("deposit");
      depositAdapter.write(jsonWriter, object.deposit());
      jsonWriter.name("spend");
      spendAdapter.write(jsonWriter, object.spend());
      jsonWriter.name("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.name("balanceless");
      balancelessAdapter.write(jsonWriter, object.balanceless());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Limits read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Seeding from the defaults means {"spend":{...}} yields that spend plus the default
      // deposit, withdrawal and balanceless.
      Limit deposit = defaultDeposit;
      Limit spend = defaultSpend;
      Limit withdrawal = defaultWithdrawal;
      Limit balanceless = defaultBalanceless;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // Null members are consumed and ignored rather than assigned, so they never replace a
        // default with null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "deposit":
            deposit = depositAdapter.read(jsonReader);
            break;
          case "spend":
            spend = spendAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          case "balanceless":
            balanceless = balancelessAdapter.read(jsonReader);
            break;
          default:
            // Skips the full value of an unrecognised name; a repeated known name is read again
            // and the last value wins.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_Limits(deposit, spend, withdrawal, balanceless);
    }
  }
}
