/*
 * Converts RemoteConfig.Android to and from a JSON object with one "version" key, whose value is
 * handled by the adapter Gson provides for Version. Reading returns the configured default version
 * when the key is absent or null and ignores every other key.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.api.RemoteConfig.Android;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The constructor is the only code here, passing the single version value on to the superclass.
 */
@SuppressWarnings("ALL")
abstract class $AutoValue_RemoteConfig_Android extends $$AutoValue_RemoteConfig_Android {

    $AutoValue_RemoteConfig_Android(
            final Version version) {
        super(
                version);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<Android> {

        private final TypeAdapter<Version> versionAdapter;
        private Version defaultVersion = null;

        public GsonTypeAdapter(Gson gson) {
            this.versionAdapter = gson.getAdapter(Version.class);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Android object) throws IOException
        {
            // A null Android value is written as JSON null, and read maps a null token back to
            // null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("version");
            versionAdapter.write(jsonWriter, object.version());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public Android read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // Reading copies the default into a local, so the stored default stays unchanged by
            // any parse.
            jsonReader.beginObject();
            Version defaultVersion = this.defaultVersion;
            while (jsonReader.hasNext()) {
                final String jsonName = jsonReader.nextName();
                // A "version" of null is discarded, so the result carries the default version
                // instead.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonName) {
                    case "version": {
                        defaultVersion = versionAdapter.read(jsonReader);
                        break;
                    }
                    // Keys other than "version" are skipped with their full value.
                    default: jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Without a setter call, {} or {"version":null} yields an Android whose version is
            // null.
            return new AutoValue_RemoteConfig_Android(defaultVersion);
        }

        /**
         * Sets the version used by later reads when the key is missing or null, and returns this
         * for chaining.
         */
        public GsonTypeAdapter setDefaultVersion(final Version defaultVersion) {
            this.defaultVersion = defaultVersion;
            return this;
        }
    }
}
