/*
 * Wraps a single GiphyItem under the JSON key data and converts it with Gson's streaming API.
 * GsonTypeAdapter writes {"data": ...} by handing the item to Gson's GiphyItem adapter. It reads
 * the object back by starting from a configurable default, replacing it only when a non-null data
 * value appears, and skipping every other key. The result is built by passing that one item to the
 * superclass constructor.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_GifResponse extends $AutoValue_GifResponse
{
    AutoValue_GifResponse(GiphyItem data)
    {
        super(data);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<GifResponse>
    {
        private final TypeAdapter<GiphyItem> dataAdapter;
        private GiphyItem defaultData = null;

        public GsonTypeAdapter(Gson gson)
        {
            this.dataAdapter = gson.getAdapter(GiphyItem.class);
        }

        /**
         * A null response is written as JSON null. Otherwise the data key is always emitted, even
         * when the item is null.
         */
        public void write(JsonWriter jsonWriter, GifResponse object) throws IOException
        {
            if (object == null)
            {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("data");
            this.dataAdapter.write(jsonWriter, object.data());
            jsonWriter.endObject();
        }

        /**
         * For {"data": null, "meta": {...}}, the null is consumed and meta is skipped whole. The
         * item passed on is then defaultData, which is null unless setDefaultData was called.
         */
        public GifResponse read(JsonReader jsonReader) throws IOException
        {
            if (jsonReader.peek() == JsonToken.NULL)
            {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            GiphyItem localData = this.defaultData;
            while (jsonReader.hasNext())
            {
                String name = jsonReader.nextName();
                // a null value keeps the default
                if (jsonReader.peek() == JsonToken.NULL)
                {
                    jsonReader.nextNull();
                    continue;
                }
                switch (name)
                {
                    case "data":
                        localData = this.dataAdapter.read(jsonReader);
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return new AutoValue_GifResponse(localData);
        }

        /**
         * Returns this adapter for chaining. The new default only affects reads made afterwards.
         */
        public GsonTypeAdapter setDefaultData(GiphyItem paramGiphyItem)
        {
            this.defaultData  = paramGiphyItem;
            return this;
        }
    }
}
