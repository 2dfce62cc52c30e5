/*
 * Converts a Job, whose only property is an activity state, between JSON and objects with a Gson
 * TypeAdapter. write emits an object with a single activityState key. read takes that key through
 * the enum adapter Gson supplies for Story.ActivityState, skips any other key, and builds
 * AutoValue_ConvertBalanceResponse_Job. The default activity state held by the adapter stands in
 * when the key is missing or null.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Story;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ConvertBalanceResponse_Job extends $$AutoValue_ConvertBalanceResponse_Job {

  $AutoValue_ConvertBalanceResponse_Job(
      Story.ActivityState activityState) {
    super(activityState);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ConvertBalanceResponse.Job> {
    private final TypeAdapter<Story.ActivityState> activityStateAdapter;
    private Story.ActivityState defaultActivityState = null;

    public GsonTypeAdapter(Gson gson) {
      // Gson's adapter for the enum type decides how the state's JSON text maps to a constant.
      this.activityStateAdapter = gson.getAdapter(Story.ActivityState.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ConvertBalanceResponse.Job object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
            jsonWriter.name("activityState");
      activityStateAdapter.write(jsonWriter, object.activityState());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ConvertBalanceResponse.Job read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // With no setDefaultActivityState call, an absent or null activityState key leaves the
      // result's state null.
      Story.ActivityState activityState = this.defaultActivityState;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
                    case "activityState": {
            activityState = activityStateAdapter.read(jsonReader);
            continue;
          }
          // Any other key's value is skipped, which keeps the reader aligned for the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ConvertBalanceResponse_Job(
          activityState);
    }

    public GsonTypeAdapter setDefaultActivityState(Story.ActivityState defaultActivityState) {
      this.defaultActivityState = defaultActivityState;
      return this;
    }
  }
}
