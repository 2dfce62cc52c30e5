/*
 * Converts a RemoteConfig to and from a JSON object with two keys, "android" and "global". Each
 * value is handled by the adapter Gson provides for the nested type. Reading starts from two
 * per-instance defaults, replaces each one whose key holds a non-null value, and skips all other
 * keys.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("ALL")
abstract class $AutoValue_RemoteConfig extends $$AutoValue_RemoteConfig {

    $AutoValue_RemoteConfig(
            final Android android,
            final Global global) {
        super(
                android,
                global);
    }

    /**
     * The same instance serves every read and write. Its two defaults are the only state that
     * changes, and only through the setters.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig> {

        private final TypeAdapter<Android> androidAdapter;
        private final TypeAdapter<Global> globalAdapter;
        private Android defaultAndroid = null;
        private Global defaultGlobal = null;

        public GsonTypeAdapter(Gson gson) {
            this.androidAdapter = gson.getAdapter(Android.class);
            this.globalAdapter = gson.getAdapter(Global.class);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final RemoteConfig object) throws IOException
        {
            // A null config is written as JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("android");
            androidAdapter.write(jsonWriter, object.android());
            jsonWriter.name("global");
            globalAdapter.write(jsonWriter, object.global());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public RemoteConfig read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // The defaults are copied into locals first, so parsing never changes the values the
            // setters stored.
            jsonReader.beginObject();
            Android defaultAndroid = this.defaultAndroid;
            Global defaultGlobal = this.defaultGlobal;
            while (jsonReader.hasNext()) {
                final String jsonName = jsonReader.nextName();
                // An explicit null for "android" or "global" is skipped, leaving that part at its
                // default instead of setting it to null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonName) {
                    case "android": {
                        defaultAndroid = androidAdapter.read(jsonReader);
                        break;
                    }
                    case "global": {
                        defaultGlobal = globalAdapter.read(jsonReader);
                        break;
                    }
                    // Any other top-level key is skipped along with its whole value, so extra
                    // sections in the JSON are ignored.
                    default: jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // A missing section keeps its default. Without setters, {"global":{...}} yields a
            // config whose android part is null.
            return new AutoValue_RemoteConfig(defaultAndroid, defaultGlobal);
        }

        /**
         * Sets the Android value later reads use when the "android" key is absent or null, and
         * returns this so calls can be chained.
         */
        public GsonTypeAdapter setDefaultAndroid(final Android defaultAndroid) {
            this.defaultAndroid = defaultAndroid;
            return this;
        }

        public GsonTypeAdapter setDefaultGlobal(final Global defaultGlobal) {
            this.defaultGlobal = defaultGlobal;
            return this;
        }
    }
}
