/*
 * The concrete UTM class, whose nested Gson adapter maps the six fields to utm_* keys and
 * created_at. Strings use Gson's String adapter, while the date always goes through
 * DateIso8601TypeAdapter, whatever the Gson instance would choose for Date. Reading starts from
 * per-field defaults, overwrites them with non-null JSON values and ignores unknown keys. It then
 * builds an instance through the constructor that requires createdAt.
 */
package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.gson.DateIso8601TypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class AutoValue_UtmParameters extends $AutoValue_UtmParameters {

  /**
   * Passes everything to the parent, which throws NullPointerException for a null createdAt.
   */
  AutoValue_UtmParameters(
      String source,
      String medium,
      String campaign,
      String content,
      String term,
      Date createdAt) {
    super(source, medium, campaign, content, term, createdAt);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UtmParameters> {

    private final TypeAdapter<String> sourceAdapter;
    private final TypeAdapter<String> mediumAdapter;
    private final TypeAdapter<String> campaignAdapter;
    private final TypeAdapter<String> contentAdapter;
    private final TypeAdapter<String> termAdapter;
    /**
     * Not fetched from Gson: each adapter instance creates its own DateIso8601TypeAdapter.
     */
    private final TypeAdapter<Date> createdAtAdapter;

    private String defaultSource = null;
    private String defaultMedium = null;
    private String defaultCampaign = null;
    private String defaultContent = null;
    private String defaultTerm = null;
    /**
     * Starts as null, so a read with no created_at value and no default set fails in the
     * constructor.
     */
    private Date defaultCreatedAt = null;

    public GsonTypeAdapter(Gson gson) {
      sourceAdapter = gson.getAdapter(String.class);
      mediumAdapter = gson.getAdapter(String.class);
      campaignAdapter = gson.getAdapter(String.class);
      contentAdapter = gson.getAdapter(String.class);
      termAdapter = gson.getAdapter(String.class);
      createdAtAdapter = new DateIso8601TypeAdapter();
    }

    public GsonTypeAdapter setDefaultSource(String defaultSource) {
      this.defaultSource = defaultSource;
      return this;
    }

    public GsonTypeAdapter setDefaultMedium(String defaultMedium) {
      this.defaultMedium = defaultMedium;
      return this;
    }

    public GsonTypeAdapter setDefaultCampaign(String defaultCampaign) {
      this.defaultCampaign = defaultCampaign;
      return this;
    }

    public GsonTypeAdapter setDefaultContent(String defaultContent) {
      this.defaultContent = defaultContent;
      return this;
    }

    public GsonTypeAdapter setDefaultTerm(String defaultTerm) {
      this.defaultTerm = defaultTerm;
      return this;
    }

    /**
     * With a default set, documents that lack created_at, or carry it as null, still read
     * successfully.
     */
    public GsonTypeAdapter setDefaultCreatedAt(Date defaultCreatedAt) {
      this.defaultCreatedAt = defaultCreatedAt;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, UtmParameters object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("utm_source");
      sourceAdapter.write(jsonWriter, object.source());
      jsonWriter.name("utm_medium");
      mediumAdapter.write(jsonWriter, object.medium());
      jsonWriter.name("utm_campaign");
      campaignAdapter.write(jsonWriter, object.campaign());
      jsonWriter.name("utm_content");
      contentAdapter.write(jsonWriter, object.content());
      jsonWriter.name("utm_term");
      termAdapter.write(jsonWriter, object.term());
      jsonWriter.name("created_at");
      // createdAt is never null on a built instance, so this always writes a Date.
      createdAtAdapter.write(jsonWriter, object.createdAt());
      jsonWriter.endObject();
    }

    @Override
    public UtmParameters read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null returns null without any createdAt check.
      JsonToken peek = jsonReader.peek();
      if (peek == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String source = defaultSource;
      String medium = defaultMedium;
      String campaign = defaultCampaign;
      String content = defaultContent;
      String term = defaultTerm;
      Date createdAt = defaultCreatedAt;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped and the default is kept; for created_at that means the default
        // date, or failure if none was set.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "utm_source": {
            source = sourceAdapter.read(jsonReader);
            break;
          }
          case "utm_medium": {
            medium = mediumAdapter.read(jsonReader);
            break;
          }
          case "utm_campaign": {
            campaign = campaignAdapter.read(jsonReader);
            break;
          }
          case "utm_content": {
            content = contentAdapter.read(jsonReader);
            break;
          }
          case "utm_term": {
            term = termAdapter.read(jsonReader);
            break;
          }
          case "created_at": {
            createdAt = createdAtAdapter.read(jsonReader);
            break;
          }
          // Keys outside the six known ones are consumed and ignored.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // A missing date surfaces here as NullPointerException("Null createdAt") rather than as a
      // parse error.
      return new AutoValue_UtmParameters(source, medium, campaign, content, term, createdAt);
    }
  }

}
