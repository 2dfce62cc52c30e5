/*
 * Converts FiatAccount.FiatAccountFees to and from a JSON object with "deposit" and "withdrawal"
 * members, delegating each member to the Gson adapter for FiatAccount.FiatAccountFee. The nested
 * adapter keeps one delegate and one optional default per member. read copies the defaults into
 * locals at the start of every object, so the setters affect only reads made after they are
 * called. Writing a non-null value emits both names, while reading tolerates missing, null,
 * repeated or unknown members.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FiatAccount_FiatAccountFees
    extends $$AutoValue_FiatAccount_FiatAccountFees {

  $AutoValue_FiatAccount_FiatAccountFees(
      final FiatAccount.FiatAccountFee deposit,
      final FiatAccount.FiatAccountFee withdrawal) {
    super(deposit, withdrawal);
  }

  public static final class GsonTypeAdapter
      extends TypeAdapter<FiatAccount.FiatAccountFees> {

    private final TypeAdapter<FiatAccount.FiatAccountFee> depositAdapter;
    private final TypeAdapter<FiatAccount.FiatAccountFee> withdrawalAdapter;
    /**
     * Deposit used when the JSON object has no "deposit" member or gives it as null; it stays null
     * until setDefaultDeposit is called.
     */
    private FiatAccount.FiatAccountFee defaultDeposit = null;
    private FiatAccount.FiatAccountFee defaultWithdrawal = null;

    public GsonTypeAdapter(final Gson gson) {
      depositAdapter = gson.getAdapter(FiatAccount.FiatAccountFee.class);
      withdrawalAdapter = gson.getAdapter(FiatAccount.FiatAccountFee.class);
    }

    /**
     * Returns this so the default setters can be chained.
     */
    public GsonTypeAdapter setDefaultDeposit(final FiatAccount.FiatAccountFee defaultValue) {
      this.defaultDeposit = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final FiatAccount.FiatAccountFee defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter jsonWriter, final FiatAccount.FiatAccountFees object)
        throws IOException {
      // A null value becomes JSON null, and read maps JSON null back to null, so the round trip
      // keeps it.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("deposit");
      depositAdapter.write(jsonWriter, object.deposit());
      jsonWriter.name("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public FiatAccount.FiatAccountFees read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      FiatAccount.FiatAccountFee deposit = defaultDeposit;
      FiatAccount.FiatAccountFee withdrawal = defaultWithdrawal;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A null member is consumed and skipped, so it keeps the default instead of overwriting
        // it; {"deposit":null} yields defaultDeposit.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "deposit":
            deposit = depositAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          default:
            // skipValue drops the whole value, nested objects included, so unrecognised names
            // don't derail the reader.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_FiatAccount_FiatAccountFees(deposit, withdrawal);
    }
  }
}
