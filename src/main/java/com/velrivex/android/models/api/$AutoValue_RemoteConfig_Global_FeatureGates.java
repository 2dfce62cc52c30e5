package com.velrivex.android.models.api;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_RemoteConfig_Global_FeatureGates extends $$AutoValue_RemoteConfig_Global_FeatureGates {
  $AutoValue_RemoteConfig_Global_FeatureGates(
      final boolean giphy,
      final boolean addressAutocomplete,
      final boolean contactUploads,
      final boolean eurosNotice,
      final boolean mixpanel) {
    super(giphy, addressAutocomplete, contactUploads, eurosNotice, mixpanel);
  }

  public static final class GsonTypeAdapter extends q<RemoteConfig.Global.FeatureGates> {
    private final q<Boolean> giphyAdapter;

    private final q<Boolean> addressAutocompleteAdapter;

    private final q<Boolean> contactUploadsAdapter;

    private final q<Boolean> eurosNoticeAdapter;

    private final q<Boolean> mixpanelAdapter;

    private boolean defaultGiphy = false;

    private boolean defaultAddressAutocomplete = false;

    private boolean defaultContactUploads = false;

    private boolean defaultEurosNotice = false;

    private boolean defaultMixpanel = false;

    public GsonTypeAdapter(final e gson) {
      this.giphyAdapter = gson.a(Boolean.class);
      this.addressAutocompleteAdapter = gson.a(Boolean.class);
      this.contactUploadsAdapter = gson.a(Boolean.class);
      this.eurosNoticeAdapter = gson.a(Boolean.class);
      this.mixpanelAdapter = gson.a(Boolean.class);
    }

    @Override
    public void write(final b jsonWriter, final RemoteConfig.Global.FeatureGates object) throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("giphy");
      giphyAdapter.write(jsonWriter, object.giphy());
      jsonWriter.a("address_autocomplete");
      addressAutocompleteAdapter.write(jsonWriter, object.addressAutocomplete());
      jsonWriter.a("contact_uploads");
      contactUploadsAdapter.write(jsonWriter, object.contactUploads());
      jsonWriter.a("euros_notice");
      eurosNoticeAdapter.write(jsonWriter, object.eurosNotice());
      jsonWriter.a("mixpanel");
      mixpanelAdapter.write(jsonWriter, object.mixpanel());
      jsonWriter.e();
    }

    @Override
    public RemoteConfig.Global.FeatureGates read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      boolean giphy = defaultGiphy;
      boolean addressAutocomplete = defaultAddressAutocomplete;
      boolean contactUploads = defaultContactUploads;
      boolean eurosNotice = defaultEurosNotice;
      boolean mixpanel = defaultMixpanel;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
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
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_RemoteConfig_Global_FeatureGates(giphy, addressAutocomplete, contactUploads, eurosNotice, mixpanel);
    }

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
