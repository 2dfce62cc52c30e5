package com.velrivex.android.api.giphy.models.response;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

final class AutoValue_GifResponse extends $AutoValue_GifResponse
{
    AutoValue_GifResponse(GiphyItem data)
    {
        super(data);
    }

    public static final class GsonTypeAdapter extends q<GifResponse>
    {
        private final q<GiphyItem> dataAdapter;
        private GiphyItem defaultData = null;

        public GsonTypeAdapter(e gson)
        {
            this.dataAdapter = gson.a(GiphyItem.class);
        }

        public void write(b jsonWriter, GifResponse object) throws IOException
        {
            if (object == null)
            {
                jsonWriter.f();
                return;
            }
            jsonWriter.d();
            jsonWriter.a("data");
            this.dataAdapter.write(jsonWriter, object.data());
            jsonWriter.e();
        }

        public GifResponse read(a_2 jsonReader) throws IOException
        {
            if (jsonReader.f() == JsonToken.NULL)
            {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            GiphyItem localData = this.defaultData;
            while (jsonReader.e())
            {
                String name = jsonReader.g();
                // a null value keeps the default
                if (jsonReader.f() == JsonToken.NULL)
                {
                    jsonReader.j();
                    continue;
                }
                switch (name)
                {
                    case "data":
                        localData = this.dataAdapter.read(jsonReader);
                        break;
                    default:
                        jsonReader.n();
                }
            }
            jsonReader.d();
            return new AutoValue_GifResponse(localData);
        }

        public GsonTypeAdapter setDefaultData(GiphyItem paramGiphyItem)
        {
            this.defaultData  = paramGiphyItem;
            return this;
        }
    }
}
