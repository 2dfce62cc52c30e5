/*
 * Converts a Quote.ExchangeRate to and from a JSON object with a "base" and a "rate" key, both
 * holding Money values. Reading starts from two per-instance defaults and overwrites them with
 * whatever non-null values the JSON supplies. Unknown keys are skipped. The setters only affect
 * later reads.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Quote.ExchangeRate;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("ALL")
abstract class $AutoValue_Quote_ExchangeRate extends $$AutoValue_Quote_ExchangeRate {

    $AutoValue_Quote_ExchangeRate(
            final Money base,
            final Money rate) {
        super(
                base,
                rate);
    }

    /**
     * Both properties are Money, so the two adapter fields hold the adapter Gson gives for that
     * one class.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<ExchangeRate> {

        private final TypeAdapter<Money> baseAdapter;
        private final TypeAdapter<Money> rateAdapter;
        private Money defaultBase = null;
        private Money defaultRate = null;

        public GsonTypeAdapter(Gson gson) {
            this.baseAdapter = gson.getAdapter(Money.class);
            this.rateAdapter = gson.getAdapter(Money.class);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final ExchangeRate object) throws IOException
        {
            // A null exchange rate is written as a JSON null, matching the null-token branch in
            // read.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("base");
            baseAdapter.write(jsonWriter, object.base());
            jsonWriter.name("rate");
            rateAdapter.write(jsonWriter, object.rate());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public ExchangeRate read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Copying the defaults into locals keeps a read from changing the instance's defaults.
            Money defaultBase = this.defaultBase;
            Money defaultRate = this.defaultRate;
            while (jsonReader.hasNext()) {
                final String jsonName = jsonReader.nextName();
                // A null value leaves that property at its default, so {"base":null} gives the
                // default base.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonName) {
                    case "base": {
                        defaultBase = baseAdapter.read(jsonReader);
                        break;
                    }
                    case "rate": {
                        defaultRate = rateAdapter.read(jsonReader);
                        break;
                    }
                    default: jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Missing keys keep their defaults. With no setters called, {"base":{...}} yields the
            // parsed base and a null rate.
            return new AutoValue_Quote_ExchangeRate(defaultBase, defaultRate);
        }

        /**
         * Changes the base used by later reads when the key is absent or null, and returns this so
         * calls can be chained.
         */
        public GsonTypeAdapter setDefaultBase(final Money defaultBase) {
            this.defaultBase = defaultBase;
            return this;
        }

        public GsonTypeAdapter setDefaultRate(final Money defaultRate) {
            this.defaultRate = defaultRate;
            return this;
        }
    }
}
