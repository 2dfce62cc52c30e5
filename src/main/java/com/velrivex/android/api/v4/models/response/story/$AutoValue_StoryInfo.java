/*
 * Maps a four-field story info value, all strings, to and from a JSON object keyed feed, title,
 * details and url. The nested adapter follows the same pattern as the spend story adapter: it
 * fetches delegates from Gson once, sets defaults through chainable setters, writes every field,
 * and starts each read from the defaults.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_StoryInfo extends $$AutoValue_StoryInfo {

  /**
   * Arguments are forwarded positionally, so the four strings must stay in feed, title, details,
   * url order; swapping two would compile silently.
   */
  $AutoValue_StoryInfo(String feed, String title, String details, String url) {
    super(feed, title, details, url);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StoryInfo> {

    private final TypeAdapter<String> feedAdapter;
    private final TypeAdapter<String> titleAdapter;
    private final TypeAdapter<String> detailsAdapter;
    private final TypeAdapter<String> urlAdapter;

    /**
     * Values that read returns for keys that are missing or null; all of them start as null.
     */
    private String defaultFeed = null;
    private String defaultTitle = null;
    private String defaultDetails = null;
    private String defaultUrl = null;

    public GsonTypeAdapter(Gson gson) {
      this.feedAdapter = gson.getAdapter(String.class);
      this.titleAdapter = gson.getAdapter(String.class);
      this.detailsAdapter = gson.getAdapter(String.class);
      this.urlAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultFeed(String defaultFeed) {
      this.defaultFeed = defaultFeed;
      return this;
    }

    public GsonTypeAdapter setDefaultTitle(String defaultTitle) {
      this.defaultTitle = defaultTitle;
      return this;
    }

    public GsonTypeAdapter setDefaultDetails(String defaultDetails) {
      this.defaultDetails = defaultDetails;
      return this;
    }

    public GsonTypeAdapter setDefaultUrl(String defaultUrl) {
      this.defaultUrl = defaultUrl;
      return this;
    }

    /**
     * A null info is written as JSON null; otherwise all four keys are written in a fixed order.
     */
    @Override
    public void write(JsonWriter jsonWriter, StoryInfo object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("feed");
      this.feedAdapter.write(jsonWriter, object.feed());
      jsonWriter.name("title");
      this.titleAdapter.write(jsonWriter, object.title());
      jsonWriter.name("details");
      this.detailsAdapter.write(jsonWriter, object.details());
      jsonWriter.name("url");
      this.urlAdapter.write(jsonWriter, object.url());
      jsonWriter.endObject();
    }

    @Override
    public StoryInfo read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String resultFeed = this.defaultFeed;
      String resultTitle = this.defaultTitle;
      String resultDetails = this.defaultDetails;
      String resultUrl = this.defaultUrl;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value leaves the field at its default, so {"title":null} with no setter call
        // yields a null title, and with setDefaultTitle("x") it yields "x".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "feed": {
            resultFeed = this.feedAdapter.read(jsonReader);
            continue;
          }
          case "title": {
            resultTitle = this.titleAdapter.read(jsonReader);
            continue;
          }
          case "details": {
            resultDetails = this.detailsAdapter.read(jsonReader);
            continue;
          }
          case "url": {
            resultUrl = this.urlAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped whole, and a repeated known key keeps its last value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Positional construction in feed, title, details, url order, matching the constructor
      // above.
      return new AutoValue_StoryInfo(resultFeed, resultTitle, resultDetails, resultUrl);
    }
  }
}
