/*
 * Gson adapter for CreditCard that writes all five fields as a JSON object and reads them back.
 * Any field can be given a default, which is used when the JSON omits that key or sets it to null.
 * Unknown keys are skipped. Required fields with neither a JSON value nor a default make the final
 * constructor throw NullPointerException.
 */
package com.velrivex.android.models.exchange;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;

abstract class $AutoValue_CreditCard extends $$AutoValue_CreditCard {

  $AutoValue_CreditCard(
      String id,
      String fullName,
      String accountNumber,
      Calendar expiry,
      String cvv) {
    super(id, fullName, accountNumber, expiry, cvv);
  }

  /**
   * Each field has its own delegate adapter taken from the Gson instance, and four of them are the
   * String adapter.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<CreditCard> {

    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> fullNameAdapter;
    private final TypeAdapter<String> accountNumberAdapter;
    private final TypeAdapter<Calendar> expiryAdapter;
    private final TypeAdapter<String> cvvAdapter;
    /**
     * Each default starts as null, and the chained setters change it. The setters return this so
     * they can be chained after construction.
     */
    private String defaultId = null;
    private String defaultFullName = null;
    private String defaultAccountNumber = null;
    private Calendar defaultExpiry = null;
    private String defaultCvv = null;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.fullNameAdapter = gson.getAdapter(String.class);
      this.accountNumberAdapter = gson.getAdapter(String.class);
      this.expiryAdapter = gson.getAdapter(Calendar.class);
      this.cvvAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultFullName(String defaultFullName) {
      this.defaultFullName = defaultFullName;
      return this;
    }

    public GsonTypeAdapter setDefaultAccountNumber(String defaultAccountNumber) {
      this.defaultAccountNumber = defaultAccountNumber;
      return this;
    }

    public GsonTypeAdapter setDefaultExpiry(Calendar defaultExpiry) {
      this.defaultExpiry = defaultExpiry;
      return this;
    }

    public GsonTypeAdapter setDefaultCvv(String defaultCvv) {
      this.defaultCvv = defaultCvv;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, CreditCard object) throws IOException {
      // A null card is written as JSON null, so read returns null for it.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are written in fixed order under their accessor names, and read accepts exactly these
      // names.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("fullName");
      fullNameAdapter.write(jsonWriter, object.fullName());
      jsonWriter.name("accountNumber");
      accountNumberAdapter.write(jsonWriter, object.accountNumber());
      jsonWriter.name("expiry");
      expiryAdapter.write(jsonWriter, object.expiry());
      jsonWriter.name("cvv");
      cvvAdapter.write(jsonWriter, object.cvv());
      jsonWriter.endObject();
    }

    @Override
    public CreditCard read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null returns null instead of a card.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // The defaults are copied into locals so that parsing one object never changes the adapter's
      // defaults for later reads.
      String defaultId = this.defaultId;
      String defaultFullName = this.defaultFullName;
      String defaultAccountNumber = this.defaultAccountNumber;
      Calendar defaultExpiry = this.defaultExpiry;
      String defaultCvv = this.defaultCvv;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, so the field keeps its default and is never set to
        // null from the JSON.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            defaultId = idAdapter.read(jsonReader);
            break;
          }
          case "fullName": {
            defaultFullName = fullNameAdapter.read(jsonReader);
            break;
          }
          case "accountNumber": {
            defaultAccountNumber = accountNumberAdapter.read(jsonReader);
            break;
          }
          case "expiry": {
            defaultExpiry = expiryAdapter.read(jsonReader);
            break;
          }
          case "cvv": {
            defaultCvv = cvvAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys are skipped, so extra fields in the payload do not cause an error.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // If the JSON has no value for fullName, accountNumber or cvv and no default is set, this
      // constructor throws NullPointerException.
      return new AutoValue_CreditCard(
          defaultId,
          defaultFullName,
          defaultAccountNumber,
          defaultExpiry,
          defaultCvv);
    }
  }

}
