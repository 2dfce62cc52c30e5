package com.velrivex.android.models.api;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_RemoteConfig_Android_Version extends $$AutoValue_RemoteConfig_Android_Version {
  $AutoValue_RemoteConfig_Android_Version(
      final int currentVersion,
      final int minimumSupportedVersion) {
    super(currentVersion, minimumSupportedVersion);
  }

  public static final class GsonTypeAdapter extends q<RemoteConfig.Android.Version> {
    private final q<Integer> currentVersionAdapter;

    private final q<Integer> minimumSupportedVersionAdapter;

    private int defaultCurrentVersion = 0;

    private int defaultMinimumSupportedVersion = 0;

    public GsonTypeAdapter(final e gson) {
      this.currentVersionAdapter = gson.a(Integer.class);
      this.minimumSupportedVersionAdapter = gson.a(Integer.class);
    }

    @Override
    public void write(final b jsonWriter, final RemoteConfig.Android.Version object) throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("current_version");
      currentVersionAdapter.write(jsonWriter, object.currentVersion());
      jsonWriter.a("minimum_supported_version");
      minimumSupportedVersionAdapter.write(jsonWriter, object.minimumSupportedVersion());
      jsonWriter.e();
    }

    @Override
    public RemoteConfig.Android.Version read(final a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      int currentVersion = defaultCurrentVersion;
      int minimumSupportedVersion = defaultMinimumSupportedVersion;
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "current_version": {
            currentVersion = currentVersionAdapter.read(jsonReader);
            break;
          }
          case "minimum_supported_version": {
            minimumSupportedVersion = minimumSupportedVersionAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_RemoteConfig_Android_Version(currentVersion, minimumSupportedVersion);
    }

    public GsonTypeAdapter setDefaultCurrentVersion(int object) {
      this.defaultCurrentVersion = object;
      return this;
    }

    public GsonTypeAdapter setDefaultMinimumSupportedVersion(int object) {
      this.defaultMinimumSupportedVersion = object;
      return this;
    }
  }
}
