/*
 * The concrete Adjust attribution class, whose nested Gson adapter writes all four fields under
 * bracketed keys and reads them back into a new instance. Reading starts each field from a
 * configurable default. A field is overwritten only when the JSON has a non-null value for its
 * key, and other keys are ignored. Defaults are set through chained setters on the adapter and
 * apply to every later read.
 */
package com.velrivex.android.api.v4.models.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AdjustParameters extends $AutoValue_AdjustParameters {

  AutoValue_AdjustParameters(
      String network,
      String campaign,
      String adgroup,
      String creative) {
    super(network, campaign, adgroup, creative);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AdjustParameters> {

    /**
     * Four separate handles to Gson's String adapter, one per field, all fetched in the
     * constructor.
     */
    private final TypeAdapter<String> networkAdapter;
    private final TypeAdapter<String> campaignAdapter;
    private final TypeAdapter<String> adgroupAdapter;
    private final TypeAdapter<String> creativeAdapter;

    /**
     * Fallbacks used when a key is absent or null in the input. They start as null, so an empty
     * object reads as all-null fields.
     */
    private String defaultNetwork = null;
    private String defaultCampaign = null;
    private String defaultAdgroup = null;
    private String defaultCreative = null;

    public GsonTypeAdapter(Gson gson) {
      networkAdapter = gson.getAdapter(String.class);
      campaignAdapter = gson.getAdapter(String.class);
      adgroupAdapter = gson.getAdapter(String.class);
      creativeAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultNetwork(String defaultNetwork) {
      this.defaultNetwork = defaultNetwork;
      return this;
    }

    public GsonTypeAdapter setDefaultCampaign(String defaultCampaign) {
      this.defaultCampaign = defaultCampaign;
      return this;
    }

    public GsonTypeAdapter setDefaultAdgroup(String defaultAdgroup) {
      this.defaultAdgroup = defaultAdgroup;
      return this;
    }

    public GsonTypeAdapter setDefaultCreative(String defaultCreative) {
      this.defaultCreative = defaultCreative;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, AdjustParameters object) throws IOException {
      // A null value is written as JSON null instead of an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every key is written even when its value is null. Whether those nulls reach the output
      // depends on the JsonWriter's serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("[Adjust]Network");
      networkAdapter.write(jsonWriter, object.network());
      jsonWriter.name("[Adjust]Campaign");
      campaignAdapter.write(jsonWriter, object.campaign());
      jsonWriter.name("[Adjust]Adgroup");
      adgroupAdapter.write(jsonWriter, object.adgroup());
      jsonWriter.name("[Adjust]Creative");
      creativeAdapter.write(jsonWriter, object.creative());
      jsonWriter.endObject();
    }

    @Override
    public AdjustParameters read(JsonReader jsonReader) throws IOException {
      JsonToken peek = jsonReader.peek();
      // A top-level JSON null consumes the token and returns null.
      if (peek == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String network = defaultNetwork;
      String campaign = defaultCampaign;
      String adgroup = defaultAdgroup;
      String creative = defaultCreative;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and skipped, so the field keeps its default. For example,
        // "[Adjust]Network": null with a default of "x" reads network as "x".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "[Adjust]Network": {
            network = networkAdapter.read(jsonReader);
            break;
          }
          case "[Adjust]Campaign": {
            campaign = campaignAdapter.read(jsonReader);
            break;
          }
          case "[Adjust]Adgroup": {
            adgroup = adgroupAdapter.read(jsonReader);
            break;
          }
          case "[Adjust]Creative": {
            creative = creativeAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are consumed and ignored, so extra fields do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace, leaving the reader positioned after this object.
      jsonReader.endObject();
      return new AutoValue_AdjustParameters(network, campaign, adgroup, creative);
    }
  }

}
