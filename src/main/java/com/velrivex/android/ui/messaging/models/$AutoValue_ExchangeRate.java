/*
 * Converts ExchangeRate values, each a pair of Money amounts named base and rate, to and from JSON
 * objects through Gson. write emits base then rate. read seeds both from defaults stored on the
 * adapter, replaces them from matching non-null keys, skips any other key, and builds an
 * AutoValue_ExchangeRate.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ExchangeRate extends $$AutoValue_ExchangeRate {

    /**
     * Hands both Money values unchanged to the superclass constructor.
     */
    $AutoValue_ExchangeRate(Money base, Money rate) {
        super(base, rate);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<ExchangeRate> {

        /**
         * Both fields are obtained with gson.getAdapter(Money.class), so base and rate are encoded
         * the same way, by whatever Money adapter the Gson instance provides.
         */
        private final TypeAdapter<Money> baseAdapter;
        private final TypeAdapter<Money> rateAdapter;

        /**
         * Holds the fallbacks used when a key is absent or null. For example,
         * {"base":{...},"rate":null} yields rate equal to defaultRate, which is null unless
         * setDefaultRate was called.
         */
        private Money defaultBase = null;
        private Money defaultRate = null;

        public GsonTypeAdapter(Gson gson) {
            this.baseAdapter = gson.getAdapter(Money.class);
            this.rateAdapter = gson.getAdapter(Money.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, ExchangeRate object) throws IOException {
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
        public ExchangeRate read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            Money base = this.defaultBase;
            Money rate = this.defaultRate;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Consumes and ignores a JSON null value so that the default survives.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "base":
                        base = baseAdapter.read(jsonReader);
                        break;
                    case "rate":
                        rate = rateAdapter.read(jsonReader);
                        break;
                    default:
                        // Skips an unknown key's whole value, so extra fields are tolerated.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new AutoValue_ExchangeRate(base, rate);
        }

        /**
         * Returns the adapter for chaining; the new default applies to every later read on this
         * instance.
         */
        public GsonTypeAdapter setDefaultBase(Money defaultBase) {
            this.defaultBase = defaultBase;
            return this;
        }

        public GsonTypeAdapter setDefaultRate(Money defaultRate) {
            this.defaultRate = defaultRate;
            return this;
        }
    }
}
