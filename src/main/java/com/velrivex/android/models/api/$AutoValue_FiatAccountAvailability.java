/*
 * Converts a value holding two strings, deposit and withdrawal, to and from a JSON object. The
 * abstract class forwards both strings to its superclass, and the nested adapter does the JSON
 * work. write emits both keys; read starts from per-adapter defaults and overwrites them only from
 * non-null values.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FiatAccountAvailability extends $$AutoValue_FiatAccountAvailability {

  $AutoValue_FiatAccountAvailability(
      final String deposit,
      final String withdrawal) {
    super(
        deposit,
        withdrawal);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FiatAccountAvailability> {
    private final TypeAdapter<String> depositAdapter;
    private final TypeAdapter<String> withdrawalAdapter;
    /**
     * Both defaults are null, so {} reads as a value with null deposit and null withdrawal unless
     * the setters were called first.
     */
    private String defaultDeposit = null;
    private String defaultWithdrawal = null;

    public GsonTypeAdapter(Gson gson) {
      this.depositAdapter = gson.getAdapter(String.class);
      this.withdrawalAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final FiatAccountAvailability object)
        throws IOException {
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

    @Override
    public FiatAccountAvailability read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String deposit = defaultDeposit;
      String withdrawal = defaultWithdrawal;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A JSON null keeps the default instead of assigning null. After setDefaultDeposit("x"),
        // the input {"deposit":null} still yields deposit x.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "deposit": {
            deposit = depositAdapter.read(jsonReader);
            break;
          }
          case "withdrawal": {
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped along with their whole value. A repeated key is read again,
          // and its last value is kept.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_FiatAccountAvailability(deposit, withdrawal);
    }

    public GsonTypeAdapter setDefaultDeposit(final String defaultDeposit) {
      this.defaultDeposit = defaultDeposit;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final String defaultWithdrawal) {
      this.defaultWithdrawal = defaultWithdrawal;
      return this;
    }
  }
}
