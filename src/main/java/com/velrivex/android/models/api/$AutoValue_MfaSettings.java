package com.velrivex.android.models.api;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_MfaSettings
    extends $$AutoValue_MfaSettings {

  $AutoValue_MfaSettings(
      final MfaSettings.MfaSetting min) {
    super(min);
  }

  public static final class GsonTypeAdapter
      extends q<MfaSettings> {

    private final q<MfaSettings.MfaSetting> minAdapter;
    private MfaSettings.MfaSetting defaultMin = null;

    public GsonTypeAdapter(final e gson) {
      minAdapter = gson.a(MfaSettings.MfaSetting.class);
    }

    public GsonTypeAdapter setDefaultMin(final MfaSettings.MfaSetting defaultValue) {
      this.defaultMin = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final b jsonWriter, final MfaSettings object)
        throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("min");
      minAdapter.write(jsonWriter, object.min());
      jsonWriter.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MfaSettings read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      MfaSettings.MfaSetting min = defaultMin;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "min":
            min = minAdapter.read(jsonReader);
            break;
          default:
            jsonReader.n();
        }
      }
      jsonReader.d();
      return new AutoValue_MfaSettings(min);
    }
  }
}
