/*
 * Converts a value holding one decimal, variableFee, to and from a JSON object. The nested adapter
 * writes that single key and reads it back, falling back to a default that can be set.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_FiatAccount_FiatAccountFee extends $$AutoValue_FiatAccount_FiatAccountFee {

  $AutoValue_FiatAccount_FiatAccountFee(
      final BigDecimal variableFee) {
    super(
        variableFee);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FiatAccount.FiatAccountFee> {
    private final TypeAdapter<BigDecimal> variableFeeAdapter;
    private BigDecimal defaultVariableFee = null;

    public GsonTypeAdapter(Gson gson) {
      // The BigDecimal delegate builds the number from the value's text, so 0.10 keeps scale 2
      // instead of passing through a double.
      this.variableFeeAdapter = gson.getAdapter(BigDecimal.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final FiatAccount.FiatAccountFee object)
        throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("variableFee");
      variableFeeAdapter.write(jsonWriter, object.variableFee());
      jsonWriter.endObject();
    }

    @Override
    public FiatAccount.FiatAccountFee read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // With no setter called, a missing or null variableFee passes null to the constructor. After
      // setDefaultVariableFee(BigDecimal.ZERO), both cases read as 0.
      BigDecimal variableFee = defaultVariableFee;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "variableFee": {
            variableFee = variableFeeAdapter.read(jsonReader);
            break;
          }
          // Any other key is skipped with its whole value, which keeps the reader positioned on
          // the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_FiatAccount_FiatAccountFee(variableFee);
    }

    public GsonTypeAdapter setDefaultVariableFee(final BigDecimal defaultVariableFee) {
      this.defaultVariableFee = defaultVariableFee;
      return this;
    }
  }
}
