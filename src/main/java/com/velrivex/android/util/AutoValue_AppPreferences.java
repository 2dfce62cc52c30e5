package com.velrivex.android.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AppPreferences extends DeviceId {

  AutoValue_AppPreferences(
      String osVersion,
      String manufacturer,
      String modelType,
      String os,
      String deviceId,
      String model,
      String aid,
      String androidId,
      String timezoneOffset) {
    super(osVersion, manufacturer, modelType, os, deviceId, model, aid, androidId, timezoneOffset);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AppPreferences> {

    private final TypeAdapter<String> osVersionAdapter;
    private final TypeAdapter<String> manufacturerAdapter;
    private final TypeAdapter<String> modelTypeAdapter;
    private final TypeAdapter<String> osAdapter;
    private final TypeAdapter<String> deviceIdAdapter;
    private final TypeAdapter<String> modelAdapter;
    private final TypeAdapter<String> aidAdapter;
    private final TypeAdapter<String> androidIdAdapter;
    private final TypeAdapter<String> timezoneOffsetAdapter;

    private String defaultOsVersion = null;
    private String defaultManufacturer = null;
    private String defaultModelType = null;
    private String defaultOs = null;
    private String defaultDeviceId = null;
    private String defaultModel = null;
    private String defaultAid = null;
    private String defaultAndroidId = null;
    private String defaultTimezoneOffset = null;

    public GsonTypeAdapter(Gson gson) {
      osVersionAdapter = gson.getAdapter(String.class);
      manufacturerAdapter = gson.getAdapter(String.class);
      modelTypeAdapter = gson.getAdapter(String.class);
      osAdapter = gson.getAdapter(String.class);
      deviceIdAdapter = gson.getAdapter(String.class);
      modelAdapter = gson.getAdapter(String.class);
      aidAdapter = gson.getAdapter(String.class);
      androidIdAdapter = gson.getAdapter(String.class);
      timezoneOffsetAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, AppPreferences object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("deviceOsVersion");
      osVersionAdapter.write(jsonWriter, object.getOsVersion());
      jsonWriter.name("manufacturer");
      manufacturerAdapter.write(jsonWriter, object.getManufacturer());
      jsonWriter.name("modelVersion");
      modelTypeAdapter.write(jsonWriter, object.getModelType());
      jsonWriter.name("deviceOs");
      osAdapter.write(jsonWriter, object.getOs());
      jsonWriter.name("fingerprint");
      deviceIdAdapter.write(jsonWriter, object.getDeviceId());
      jsonWriter.name("model");
      modelAdapter.write(jsonWriter, object.getModel());
      jsonWriter.name("aid");
      aidAdapter.write(jsonWriter, object.getAid());
      jsonWriter.name("did");
      androidIdAdapter.write(jsonWriter, object.getAndroidId());
      jsonWriter.name("tz");
      timezoneOffsetAdapter.write(jsonWriter, object.getTimezoneOffset());
      jsonWriter.endObject();
    }

    @Override
    public AppPreferences read(JsonReader jsonReader) throws IOException {
      JsonToken peek = jsonReader.peek();
      if (peek == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String osVersion = defaultOsVersion;
      String manufacturer = defaultManufacturer;
      String modelType = defaultModelType;
      String os = defaultOs;
      String deviceId = defaultDeviceId;
      String model = defaultModel;
      String aid = defaultAid;
      String androidId = defaultAndroidId;
      String timezoneOffset = defaultTimezoneOffset;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "deviceOsVersion": {
            osVersion = osVersionAdapter.read(jsonReader);
            break;
          }
          case "manufacturer": {
            manufacturer = manufacturerAdapter.read(jsonReader);
            break;
          }
          case "modelVersion": {
            modelType = modelTypeAdapter.read(jsonReader);
            break;
          }
          case "deviceOs": {
            os = osAdapter.read(jsonReader);
            break;
          }
          case "fingerprint": {
            deviceId = deviceIdAdapter.read(jsonReader);
            break;
          }
          case "model": {
            model = modelAdapter.read(jsonReader);
            break;
          }
          case "aid": {
            aid = aidAdapter.read(jsonReader);
            break;
          }
          case "did": {
            androidId = androidIdAdapter.read(jsonReader);
            break;
          }
          case "tz": {
            timezoneOffset = timezoneOffsetAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_AppPreferences(osVersion, manufacturer, modelType, os, deviceId, model, aid, androidId, timezoneOffset);
    }
  }

}
