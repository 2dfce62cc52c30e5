/*
 * Converts a record of five boolean feature switches to and from a JSON object with one key per
 * switch. The nested adapter writes all five keys on every call. Reading starts each switch at its
 * per-adapter default, overwrites it for each recognised key with a non-null value, ignores other
 * keys and constructs the concrete record. Defaults all start as false, so any switch the JSON
 * omits stays off unless a setter has changed its default first.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Forwards the five switches in order to its superclass; instances come from the concrete subclass
 * built in read.
 */
abstract class $AutoValue_RemoteConfig_Global_FeatureGates extends $$AutoValue_RemoteConfig_Global_FeatureGates {
  $AutoValue_RemoteConfig_Global_FeatureGates(
      final boolean giphy,
      final boolean addressAutocomplete,
      final boolean contactUploads,
      final boolean eurosNotice,
      final boolean mixpanel) {
    super(giphy, addressAutocomplete, contactUploads, eurosNotice, mixpanel);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global.FeatureGates> {
    private final TypeAdapter<Boolean> giphyAdapter;

    private final TypeAdapter<Boolean> addressAutocompleteAdapter;

    private final TypeAdapter<Boolean> contactUploadsAdapter;

    private final TypeAdapter<Boolean> eurosNoticeAdapter;

    private final TypeAdapter<Boolean> mixpanelAdapter;

    /**
     * Fallbacks for absent or null keys; they are copied at the start of each read, so changing
     * one mid-use affects later reads only.
     */
    private boolean defaultGiphy = false;

    private boolean defaultAddressAutocomplete = false;

    private boolean defaultContactUploads = false;

    private boolean defaultEurosNotice = false;

    private boolean defaultMixpanel = false;

    /**
     * Five separate Boolean delegates are resolved once here and reused for every read and write.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.giphyAdapter = gson.getAdapter(Boolean.class);
      this.addressAutocompleteAdapter = gson.getAdapter(Boolean.class);
      this.contactUploadsAdapter = gson.getAdapter(Boolean.class);
      this.eurosNoticeAdapter = gson.getAdapter(Boolean.class);
      this.mixpanelAdapter = gson.getAdapter(Boolean.class);
    }

    /**
     * The primitive switches are boxed for the delegates, so every key is written as true or
     * false, never as null.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final RemoteConfig.Global.FeatureGates object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("giphy");
      giphyAdapter.write(jsonWriter, object.giphy());
      jsonWriter.name("address_autocomplete");
      addressAutocompleteAdapter.write(jsonWriter, object.addressAutocomplete());
      jsonWriter.name("contact_uploads");
      contactUploadsAdapter.write(jsonWriter, object.contactUploads());
      jsonWriter.name("euros_notice");
      eurosNoticeAdapter.write(jsonWriter, object.eurosNotice());
      jsonWriter.name("mixpanel");
      mixpanelAdapter.write(jsonWriter, object.mixpanel());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Global.FeatureGates read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields null rather than a record filled with defaults.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      boolean giphy = defaultGiphy;
      boolean addressAutocomplete = defaultAddressAutocomplete;
      boolean contactUploads = defaultContactUploads;
      boolean eurosNotice = defaultEurosNotice;
      boolean mixpanel = defaultMixpanel;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A null switch value is skipped before unboxing, so it keeps its default instead of
        // throwing; e.g. {"contact_uploads": null, "euros_notice": true} with no setters gives
        // contact uploads false and euros notice true.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "giphy": {
            giphy = giphyAdapter.read(jsonReader);
            break;
          }
          case "address_autocomplete": {
            addressAutocomplete = addressAutocompleteAdapter.read(jsonReader);
            break;
          }
          case "contact_uploads": {
            contactUploads = contactUploadsAdapter.read(jsonReader);
            break;
          }
          case "euros_notice": {
            eurosNotice = eurosNoticeAdapter.read(jsonReader);
            break;
          }
          case "mixpanel": {
            mixpanel = mixpanelAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped together with their values; a repeated known key keeps its
          // last value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Global_FeatureGates(giphy, addressAutocomplete, contactUploads, eurosNotice, mixpanel);
    }

    /**
     * Each setter changes one default and returns this adapter for chaining; reads that have
     * already started keep the value they copied.
     */
    public GsonTypeAdapter setDefaultGiphy(boolean object) {
      this.defaultGiphy = object;
      return this;
    }

    public GsonTypeAdapter setDefaultAddressAutocomplete(boolean object) {
      this.defaultAddressAutocomplete = object;
      return this;
    }

    public GsonTypeAdapter setDefaultContactUploads(boolean object) {
      this.defaultContactUploads = object;
      return this;
    }

    public GsonTypeAdapter setDefaultEurosNotice(boolean object) {
      this.defaultEurosNotice = object;
      return this;
    }

    public GsonTypeAdapter setDefaultMixpanel(boolean object) {
      this.defaultMixpanel = object;
      return this;
    }
  }
}
