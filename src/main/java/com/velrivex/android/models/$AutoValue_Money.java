/*
 * Serializes Money, a long count of subunits paired with a Currency, to and from a two-key JSON
 * object through Gson. The nested adapter resolves a Long adapter and a Currency adapter once and
 * writes subunits then currency. On read it starts from settable defaults (0 and null), overwrites
 * them from matching non-null values, skips other keys and builds an AutoValue_Money.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Money extends $$AutoValue_Money {

    $AutoValue_Money(
            long subunits,
            Currency currency) {
        super(subunits, currency);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<Money> {
        private final TypeAdapter<Long> subunitsAdapter;
        private final TypeAdapter<Currency> currencyAdapter;
        /**
         * The default subunits is a primitive, so a missing amount reads as 0, not null.
         */
        private long defaultSubunits = 0L;
        private Currency defaultCurrency = null;

        public GsonTypeAdapter(Gson gson) {
            this.subunitsAdapter = gson.getAdapter(Long.class);
            this.currencyAdapter = gson.getAdapter(Currency.class);
        }

        public GsonTypeAdapter setDefaultSubunits(long defaultSubunits) {
            this.defaultSubunits = defaultSubunits;
            return this;
        }

        public GsonTypeAdapter setDefaultCurrency(Currency defaultCurrency) {
            this.defaultCurrency = defaultCurrency;
            return this;
        }

        @Override
        public void write(JsonWriter jsonWriter, Money object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("subunits");
            // The long is boxed to Long for the Gson adapter.
            subunitsAdapter.write(jsonWriter, object.subunits());
            jsonWriter.name("currency");
            currencyAdapter.write(jsonWriter, object.currency());
            jsonWriter.endObject();
        }

        @Override
        public Money read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and yields a null Money.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            long subunits = defaultSubunits;
            Currency currency = defaultCurrency;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Skipping nulls matters for subunits: {"subunits": null} keeps the default 0
                // instead of unboxing a null Long.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "subunits": {
                        // The Long result is unboxed into the primitive local; e.g. {"subunits":
                        // 250} sets 250, and a repeated key keeps the last value.
                        subunits = subunitsAdapter.read(jsonReader);
                        break;
                    }
                    case "currency": {
                        currency = currencyAdapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Unknown keys are skipped with their whole value.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_Money(
                    subunits,
                    currency);
        }
    }

}
