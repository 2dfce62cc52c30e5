/*
 * Converts a Quote to and from a JSON object of thirteen properties. The write method emits each
 * property under a fixed key. The read method starts from per-instance default values, replaces
 * them with the values present in the JSON, and builds the result. Reading and writing share one
 * naming scheme. The subunit amounts use the keys "amount" and "determinedAmount", so a write
 * followed by a read keeps every non-null value. The setters change the defaults that later reads
 * begin from, and they have no effect on write.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Currency;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * The constructor is the only code this abstract type adds. It forwards all thirteen values
 * unchanged, in declared order, to the superclass, and read builds the concrete AutoValue_Quote
 * from them.
 */
@SuppressWarnings("ALL")
abstract class $AutoValue_Quote extends $$AutoValue_Quote {

    /**
     * Arguments are positional, so the argument list in read must follow this exact order. Several
     * neighbouring parameters share a type (rate and timestamp are both long), so swapping two of
     * them would still compile but would silently swap the values.
     */
    $AutoValue_Quote(
            final String id,
            final Currency fromCurrency,
            final Currency toCurrency,
            final long rate,
            final ExchangeRate exchangeRate,
            final long timestamp,
            final long amountSubunits,
            final Currency amountCurrency,
            final long determinedAmountSubunits,
            final Currency determinedAmountCurrency,
            final int ttl,
            final Date createdAt,
            final String purpose) {
        super(
                id,
                fromCurrency,
                toCurrency,
                rate,
                exchangeRate,
                timestamp,
                amountSubunits,
                amountCurrency,
                determinedAmountSubunits,
                determinedAmountCurrency,
                ttl,
                createdAt,
                purpose);
    }

    /**
     * Each instance fetches its property adapters from Gson once. It also holds mutable defaults,
     * which every call to read on that instance uses as its starting values.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Quote> {

        /**
         * Properties of the same Java type each get their own field, each filled by Gson's adapter
         * for that class. The adapter for each class decides the JSON form of Currency, Date and
         * ExchangeRate values.
         */
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Currency> fromCurrencyAdapter;
        private final TypeAdapter<Currency> toCurrencyAdapter;
        private final TypeAdapter<Long> rateAdapter;
        private final TypeAdapter<ExchangeRate> exchangeRateAdapter;
        private final TypeAdapter<Long> timestampAdapter;
        private final TypeAdapter<Long> amountSubunitsAdapter;
        private final TypeAdapter<Currency> amountCurrencyAdapter;
        private final TypeAdapter<Long> determinedAmountSubunitsAdapter;
        private final TypeAdapter<Currency> determinedAmountCurrencyAdapter;
        private final TypeAdapter<Integer> ttlAdapter;
        private final TypeAdapter<Date> createdAtAdapter;
        private final TypeAdapter<String> purposeAdapter;
        /**
         * These are the values a read returns for a property that is absent or explicitly null.
         * Object properties start as null and the long and int properties start at 0 until a
         * setter changes them.
         */
        private String defaultId = null;
        private Currency defaultFromCurrency = null;
        private Currency defaultToCurrency = null;
        private long defaultRate = 0L;
        private ExchangeRate defaultExchangeRate = null;
        private long defaultTimestamp = 0L;
        private long defaultAmountSubunits = 0L;
        private Currency defaultAmountCurrency = null;
        private long defaultDeterminedAmountSubunits = 0L;
        private Currency defaultDeterminedAmountCurrency = null;
        private int defaultTtl = 0;
        private Date defaultCreatedAt = null;
        private String defaultPurpose = null;

        /**
         * All lookups happen here rather than per call, so the Gson instance passed in must
         * already know how to handle Currency, ExchangeRate and Date when the adapter is created.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.fromCurrencyAdapter = gson.getAdapter(Currency.class);
            this.toCurrencyAdapter = gson.getAdapter(Currency.class);
            this.rateAdapter = gson.getAdapter(Long.class);
            this.exchangeRateAdapter = gson.getAdapter(ExchangeRate.class);
            this.timestampAdapter = gson.getAdapter(Long.class);
            this.amountSubunitsAdapter = gson.getAdapter(Long.class);
            this.amountCurrencyAdapter = gson.getAdapter(Currency.class);
            this.determinedAmountSubunitsAdapter = gson.getAdapter(Long.class);
            this.determinedAmountCurrencyAdapter = gson.getAdapter(Currency.class);
            this.ttlAdapter = gson.getAdapter(Integer.class);
            this.createdAtAdapter = gson.getAdapter(Date.class);
            this.purposeAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Quote object) throws IOException
        {
            // A null Quote becomes a JSON null rather than an empty object, which read turns back
            // into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in a fixed order, but read matches keys by name, so reordering
            // these calls does not change what read produces.
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("fromCurrency");
            fromCurrencyAdapter.write(jsonWriter, object.fromCurrency());
            jsonWriter.name("toCurrency");
            toCurrencyAdapter.write(jsonWriter, object.toCurrency());
            jsonWriter.name("rate");
            rateAdapter.write(jsonWriter, object.rate());
            jsonWriter.name("exchangeRate");
            exchangeRateAdapter.write(jsonWriter, object.exchangeRate());
            jsonWriter.name("timestamp");
            timestampAdapter.write(jsonWriter, object.timestamp());
            // The amountSubunits value goes under the key "amount", not its property name. The
            // read switch uses the same key, so renaming it on one side alone would make round
            // trips drop the amount back to its default.
            jsonWriter.name("amount");
            amountSubunitsAdapter.write(jsonWriter, object.amountSubunits());
            jsonWriter.name("amountCurrency");
            amountCurrencyAdapter.write(jsonWriter, object.amountCurrency());
            // As with "amount", determinedAmountSubunits is stored under the shorter key
            // "determinedAmount", matched by the case in read.
            jsonWriter.name("determinedAmount");
            determinedAmountSubunitsAdapter.write(jsonWriter, object.determinedAmountSubunits());
            jsonWriter.name("determinedAmountCurrency");
            determinedAmountCurrencyAdapter.write(jsonWriter, object.determinedAmountCurrency());
            jsonWriter.name("ttl");
            ttlAdapter.write(jsonWriter, object.ttl());
            jsonWriter.name("createdAt");
            createdAtAdapter.write(jsonWriter, object.createdAt());
            jsonWriter.name("purpose");
            purposeAdapter.write(jsonWriter, object.purpose());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public Quote read(final JsonReader jsonReader) throws IOException {
            // The null token is consumed before returning, so the reader is positioned after it
            // and the enclosing parse can continue.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // The defaults are copied into locals so that parsing never changes the instance
            // fields. Every read therefore starts from the defaults as currently set, even when
            // earlier reads on the same adapter saw different data.
            String defaultId = this.defaultId;
            Currency defaultFromCurrency = this.defaultFromCurrency;
            Currency defaultToCurrency = this.defaultToCurrency;
            long defaultRate = this.defaultRate;
            ExchangeRate defaultExchangeRate = this.defaultExchangeRate;
            long defaultTimestamp = this.defaultTimestamp;
            long defaultAmountSubunits = this.defaultAmountSubunits;
            Currency defaultAmountCurrency = this.defaultAmountCurrency;
            long defaultDeterminedAmountSubunits = this.defaultDeterminedAmountSubunits;
            Currency defaultDeterminedAmountCurrency = this.defaultDeterminedAmountCurrency;
            int defaultTtl = this.defaultTtl;
            Date defaultCreatedAt = this.defaultCreatedAt;
            String defaultPurpose = this.defaultPurpose;
            while (jsonReader.hasNext()) {
                final String jsonName = jsonReader.nextName();
                // An explicit JSON null is consumed and ignored, so the property keeps its
                // default. For example, {"rate":null} yields rate 0 (or whatever setDefaultRate
                // set), and {"id":null} yields the default id. The property adapters therefore
                // only ever see non-null values.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched case-sensitively. If a key appears twice, the later value
                // overwrites the earlier one, so {"ttl":30,"ttl":60} gives ttl 60.
                switch (jsonName) {
                    case "id": {
                        defaultId = idAdapter.read(jsonReader);
                        break;
                    }
                    case "fromCurrency": {
                        defaultFromCurrency = fromCurrencyAdapter.read(jsonReader);
                        break;
                    }
                    case "toCurrency": {
                        defaultToCurrency = toCurrencyAdapter.read(jsonReader);
                        break;
                    }
                    case "rate": {
                        // The boxed Long from the adapter is unboxed into the primitive local. The
                        // same applies to timestamp, the two subunit amounts and ttl.
                        defaultRate = rateAdapter.read(jsonReader);
                        break;
                    }
                    case "exchangeRate": {
                        defaultExchangeRate = exchangeRateAdapter.read(jsonReader);
                        break;
                    }
                    case "timestamp": {
                        defaultTimestamp = timestampAdapter.read(jsonReader);
                        break;
                    }
                    case "amount": {
                        defaultAmountSubunits = amountSubunitsAdapter.read(jsonReader);
                        break;
                    }
                    case "amountCurrency": {
                        defaultAmountCurrency = amountCurrencyAdapter.read(jsonReader);
                        break;
                    }
                    case "determinedAmount": {
                        defaultDeterminedAmountSubunits = determinedAmountSubunitsAdapter.read(jsonReader);
                        break;
                    }
                    case "determinedAmountCurrency": {
                        defaultDeterminedAmountCurrency = determinedAmountCurrencyAdapter.read(jsonReader);
                        break;
                    }
                    case "ttl": {
                        defaultTtl = ttlAdapter.read(jsonReader);
                        break;
                    }
                    case "createdAt": {
                        defaultCreatedAt = createdAtAdapter.read(jsonReader);
                        break;
                    }
                    case "purpose": {
                        defaultPurpose = purposeAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognised keys are skipped along with their whole value, including nested
                    // objects or arrays. Extra fields in the JSON therefore do not break parsing.
                    default: jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Every property not seen in the JSON keeps its default. For example,
            // {"id":"q1","amount":500} produces id "q1" and amountSubunits 500, with rate,
            // timestamp and ttl at 0 and the currencies, exchangeRate, createdAt and purpose at
            // null when no setters were called.
            return new AutoValue_Quote(defaultId, defaultFromCurrency, defaultToCurrency, defaultRate, defaultExchangeRate, defaultTimestamp, defaultAmountSubunits, defaultAmountCurrency, defaultDeterminedAmountSubunits, defaultDeterminedAmountCurrency, defaultTtl, defaultCreatedAt, defaultPurpose);
        }

        /**
         * Each setter replaces one default for all later reads through this instance and returns
         * the adapter so calls can be chained. Reads already in progress keep the values they
         * copied at their start.
         */
        public GsonTypeAdapter setDefaultId(final String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultFromCurrency(final Currency defaultFromCurrency) {
            this.defaultFromCurrency = defaultFromCurrency;
            return this;
        }

        public GsonTypeAdapter setDefaultToCurrency(final Currency defaultToCurrency) {
            this.defaultToCurrency = defaultToCurrency;
            return this;
        }

        public GsonTypeAdapter setDefaultRate(final long defaultRate) {
            this.defaultRate = defaultRate;
            return this;
        }

        public GsonTypeAdapter setDefaultExchangeRate(final ExchangeRate defaultExchangeRate) {
            this.defaultExchangeRate = defaultExchangeRate;
            return this;
        }

        public GsonTypeAdapter setDefaultTimestamp(final long defaultTimestamp) {
            this.defaultTimestamp = defaultTimestamp;
            return this;
        }

        public GsonTypeAdapter setDefaultAmountSubunits(final long defaultAmountSubunits) {
            this.defaultAmountSubunits = defaultAmountSubunits;
            return this;
        }

        public GsonTypeAdapter setDefaultAmountCurrency(final Currency defaultAmountCurrency) {
            this.defaultAmountCurrency = defaultAmountCurrency;
            return this;
        }

        public GsonTypeAdapter setDefaultDeterminedAmountSubunits(final long defaultDeterminedAmountSubunits) {
            this.defaultDeterminedAmountSubunits = defaultDeterminedAmountSubunits;
            return this;
        }

        public GsonTypeAdapter setDefaultDeterminedAmountCurrency(final Currency defaultDeterminedAmountCurrency) {
            this.defaultDeterminedAmountCurrency = defaultDeterminedAmountCurrency;
            return this;
        }

        public GsonTypeAdapter setDefaultTtl(final int defaultTtl) {
            this.defaultTtl = defaultTtl;
            return this;
        }

        public GsonTypeAdapter setDefaultCreatedAt(final Date defaultCreatedAt) {
            this.defaultCreatedAt = defaultCreatedAt;
            return this;
        }

        public GsonTypeAdapter setDefaultPurpose(final String defaultPurpose) {
            this.defaultPurpose = defaultPurpose;
            return this;
        }
    }
}
