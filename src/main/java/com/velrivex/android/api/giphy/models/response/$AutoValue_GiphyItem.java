package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_GiphyItem extends $$AutoValue_GiphyItem {

  $AutoValue_GiphyItem(
      String type,
      String id,
      String url,
      String rating,
      GiphyItem.Images images,
      Boolean loadAnimated,
      boolean downsampled) {
    super(type, id, url, rating, images, loadAnimated, downsampled);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<GiphyItem> {
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> urlAdapter;
    private final TypeAdapter<String> ratingAdapter;
    private final TypeAdapter<GiphyItem.Images> imagesAdapter;
    private final TypeAdapter<Boolean> loadAnimatedAdapter;
    private final TypeAdapter<Boolean> downsampledAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.typeAdapter = gson.getAdapter(String.class);
      this.idAdapter = gson.getAdapter(String.class);
      this.urlAdapter = gson.getAdapter(String.class);
      this.ratingAdapter = gson.getAdapter(String.class);
      this.imagesAdapter = gson.getAdapter(GiphyItem.Images.class);
      this.loadAnimatedAdapter = gson.getAdapter(Boolean.class);
      this.downsampledAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, GiphyItem object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("url");
      urlAdapter.write(jsonWriter, object.url());
      jsonWriter.name("rating");
      ratingAdapter.write(jsonWriter, object.rating());
      jsonWriter.name("images");
      imagesAdapter.write(jsonWriter, object.images());
      jsonWriter.name("loadAnimated");
      loadAnimatedAdapter.write(jsonWriter, object.loadAnimated());
      jsonWriter.name("downsampled");
      downsampledAdapter.write(jsonWriter, object.downsampled());
      jsonWriter.endObject();
    }

    @Override
    public GiphyItem read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String type = null;
      String id = null;
      String url = null;
      String rating = null;
      GiphyItem.Images images = null;
      Boolean loadAnimated = null;
      boolean downsampled = false;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "type": {
            type = typeAdapter.read(jsonReader);
            break;
          }
          case "id": {
            id = idAdapter.read(jsonReader);
            break;
          }
          case "url": {
            url = urlAdapter.read(jsonReader);
            break;
          }
          case "rating": {
            rating = ratingAdapter.read(jsonReader);
            break;
          }
          case "images": {
            images = imagesAdapter.read(jsonReader);
            break;
          }
          case "loadAnimated": {
            loadAnimated = loadAnimatedAdapter.read(jsonReader);
            break;
          }
          case "downsampled": {
            downsampled = downsampledAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_GiphyItem(type, id, url, rating, images, loadAnimated, downsampled);
    }
  }
}
