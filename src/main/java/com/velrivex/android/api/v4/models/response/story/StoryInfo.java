/*
 * Immutable AutoValue holder for a story's four string fields: details, title, feed and url. It is
 * parcelable, and typeAdapter returns the Gson adapter that reads it from JSON.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StoryInfo implements Parcelable {
    public abstract String details();
    public abstract String title();
    public abstract String feed();
    public abstract String url();

    public static TypeAdapter<StoryInfo> typeAdapter(Gson gson) {
        return new AutoValue_StoryInfo.GsonTypeAdapter(gson);
    }
}
