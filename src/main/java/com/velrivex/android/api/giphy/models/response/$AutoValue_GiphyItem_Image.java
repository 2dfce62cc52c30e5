package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_GiphyItem_Image extends $$AutoValue_GiphyItem_Image {

  $AutoValue_GiphyItem_Image(
      String url,
      Integer width,
      Integer height,
      Integer size) {
    super(url, width, height, size);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<GiphyItem.Image> {
    private final TypeAdapter<String> urlAdapter;
    private final TypeAdapter<Integer> widthAdapter;
    private final TypeAdapter<Integer> heightAdapter;
    private final TypeAdapter<Integer> sizeAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.urlAdapter = gson.getAdapter(String.class);
      this.widthAdapter = gson.getAdapter(Integer.class);
      this.heightAdapter = gson.getAdapter(Integer.class);
      this.sizeAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, GiphyItem.Image object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("url");
      urlAdapter.write(jsonWriter, object.url());
      jsonWriter.name("width");
      widthAdapter.write(jsonWriter, object.width());
      jsonWriter.name("height");
      heightAdapter.write(jsonWriter, object.height());
      jsonWriter.name("size");
      sizeAdapter.write(jsonWriter, object.size());
      jsonWriter.endObject();
    }

    @Override
    public GiphyItem.Image read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String url = null;
      Integer width = null;
      Integer height = null;
      Integer size = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "url": {
            url = urlAdapter.read(jsonReader);
            break;
          }
          case "width": {
            width = widthAdapter.read(jsonReader);
            break;
          }
          case "height": {
            height = heightAdapter.read(jsonReader);
            break;
          }
          case "size": {
            size = sizeAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_GiphyItem_Image(url, width, height, size);
    }
  }
}
